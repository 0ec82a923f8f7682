/*
 * Renders one clinic service from a lazy list as a highlight card. Booking goes to the view
 * model's prefill call, and "learn more" selects the service and then navigates to the services
 * destination.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.data.model.ClinicService
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.ClinicViewModel

internal class HomeScreenServiceItem(
    private val items: List<ClinicService>,
    private val viewModel: ClinicViewModel,
    private val onNavigate: (AppNavDestination) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index is looked up directly in the captured list, so it must be below items.size or
        // the lookup throws.
        val service = items[index]
        ServiceHighlightCard(
            service = service,
            onBookClick = { viewModel.prefillBookingForService(service) },
            onLearnMoreClick = {
                viewModel.selectService(service)
                onNavigate(AppNavDestination.SERVICES)
            }
        )
    }
}
