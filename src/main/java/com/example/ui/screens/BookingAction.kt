package com.example.ui.screens

import com.example.data.model.EducationalCondition
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.ClinicViewModel

/**
 * Pre-fills the booking form with the associated condition name and navigates
 * to the Appointments screen.
 */
internal class BookingAction(
    private val viewModel: ClinicViewModel?,
    private val cond: EducationalCondition,
) : () -> Unit {
    override fun invoke() {
        // A null view model makes this a no-op; the form is filled before navigating so
        // Appointments opens pre-populated.
        viewModel?.apply {
            updateBookingForm(serviceName = cond.name, notes = "Inquiry regarding ${cond.name}")
            navigateTo(AppNavDestination.APPOINTMENTS)
        }
    }
}
