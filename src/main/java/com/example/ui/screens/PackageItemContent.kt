/*
 * Renders one website-package row in a lazy list by looking up the item at the given index and
 * showing it as a card with enroll and learn-more callbacks.
 */
package com.example.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.ui.viewmodel.ClinicViewModel

class PackageItemContent(
    private val items: List<WebsitePackageItem>,
    private val viewModel: ClinicViewModel,
    private val context: Context,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Remembered per view model and item, so the card is handed the same action across
        // recompositions until either one changes.
        val onEnrollClick = remember(viewModel, item) { PackageEnrollAction(viewModel, item) }
        // Keyed on the context instead of the view model, matching the inputs this action takes.
        val onLearnMoreClick = remember(context, item) { PackageLearnMoreAction(context, item) }
        WebsitePackageItemCard(
            item = item,
            onEnrollClick = onEnrollClick,
            onLearnMoreClick = onLearnMoreClick,
        )
    }
}
