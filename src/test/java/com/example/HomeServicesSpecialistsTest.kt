/*
 * Robolectric UI tests covering how the home highlights, the services screen and the specialists
 * screen hand off to booking or to service details. Most actions are expected to prefill
 * ClinicViewModel's booking form and switch currentDestination, and those are asserted directly on
 * the view model. Test data is taken from the view model's services and specialists lists, so the
 * tests follow whatever entries it holds. One test also checks that system back on a tab returns
 * to home.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.example.ui.viewmodel.AppNavDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeServicesSpecialistsTest {
    @get:Rule
    val app = ClinicAppRule()

    @Test
    fun homeBookPrefillsAndLearnMoreOpensTheServiceDetails() {
        // Book on a home highlight should prefill the service and move to the appointments
        // destination.
        app.click("home_list", "highlight_book_gonorrhea")
        assertEquals("Gonorrhea Treatment", app.viewModel.bookingForm.value.serviceName)
        assertEquals(AppNavDestination.APPOINTMENTS, app.viewModel.currentDestination.value)

        // The previous click left home, so the tab is reopened before using home_list again.
        app.tab("home")
        app.click("home_list", "highlight_more_hiv_care")
        assertEquals("hiv_care", app.viewModel.selectedService.value?.id)
        assertEquals(AppNavDestination.SERVICES, app.viewModel.currentDestination.value)
        app.compose.onNodeWithTag("service_dialog").assertExists()
    }

    @Test
    fun servicesFilterByCategoryReadMoreAndAskOnWhatsApp() {
        app.tab("services")
        val services = app.viewModel.services
        val category = services.last().category
        // The category row scrolls, so the last category's chip may be off-screen until it is
        // scrolled to.
        app.compose.onNodeWithTag("services_categories").performScrollToNode(androidx.compose.ui.test.hasText(category))
        app.compose.onNodeWithText(category).performClick()
        app.compose.waitForIdle()
        // Checked in both directions: matching services are listed and all others are absent.
        services.forEach { service ->
            assertEquals(service.category == category, app.isInList("services_list", "service_${service.id}"))
        }

        val service = services.last()
        app.click("services_list", "service_more_${service.id}")
        app.compose.onNodeWithTag("service_dialog").assertExists()
        app.compose.onNodeWithText("WhatsApp Inquiry").performClick()
        val intent = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://wa.me/"))
        // The data string is percent-encoded, so it is decoded before searching for the service
        // name in the prefilled message.
        assertTrue(Uri(intent).contains(service.name))

        app.compose.onNodeWithText("Book This Service").performClick()
        app.compose.waitForIdle()
        // Booking from the dialog closes it by clearing selectedService and carries the name into
        // the form.
        assertNull(app.viewModel.selectedService.value)
        assertEquals(service.name, app.viewModel.bookingForm.value.serviceName)
    }

    @Test
    fun specialistBookVisitFillsServiceAndSpecialist() {
        val specialist = app.viewModel.specialists[1]
        app.viewModel.navigateTo(AppNavDestination.SPECIALISTS)
        app.click("specialists_list", "specialist_book_${specialist.id}")
        val form = app.viewModel.bookingForm.value
        assertEquals(specialist.specialty, form.serviceName)
        assertEquals(specialist.name, form.specialistName)
        assertEquals(AppNavDestination.APPOINTMENTS, app.viewModel.currentDestination.value)
    }

    @Test
    fun systemBackOnServicesReturnsHome() {
        app.tab("services")
        // Back is dispatched on the activity's own thread through its dispatcher, as a system back
        // press would be.
        app.compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.compose.waitForIdle()
        assertEquals(AppNavDestination.HOME, app.viewModel.currentDestination.value)
    }

    /**
     * This name hides android.net.Uri inside the class, so the body must use the fully qualified
     * name.
     */
    private fun Uri(intent: Intent) = android.net.Uri.decode(intent.dataString)
}
