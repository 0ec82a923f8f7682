/*
 * Robolectric UI tests for the lab tests screen: search, category filters and the empty-result
 * message, plus the quote, enroll and WhatsApp buttons. Every test opens the tests tab first.
 * Buttons are located by tags built from visible names or titles, and the tests check that the
 * booking form is prefilled and the destination switches to appointments. The search field and
 * category chips sit inside the same lazy list as the results, so the list is scrolled back to
 * them before they are used.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.ui.viewmodel.AppNavDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LabTestsTest {
    @get:Rule
    val app = ClinicAppRule()

    @Test
    fun searchAndCategoryNarrowTheTestsAndAnEmptyResultSaysSo() {
        app.tab("tests")
        // Search is matched without regard to case here, since the HIV test must still appear for
        // lower-case input.
        app.compose.onNodeWithTag("test_search").performTextInput("hiv")
        app.compose.waitForIdle()
        assertTrue(app.isInList("lab_tests_list", "lab_test_hiv_duo"))
        assertFalse(app.isInList("lab_tests_list", "lab_test_syphilis_vdrl"))
        assertFalse(app.isInList("lab_tests_list", "lab_test_syphilis_tpha"))

        // Clearing the query restores the full list before the category filter is tried on its
        // own.
        app.compose.onNodeWithTag("test_search").performTextReplacement("")
        // First scrolls the outer list until a node with text "Packages" is composed, then scrolls
        // the chip row to that chip.
        app.compose.onNodeWithTag("lab_tests_list").performScrollToNode(hasText("Packages"))
        app.compose.onNodeWithTag("test_categories").performScrollToNode(hasText("Packages"))
        app.compose.onNodeWithText("Packages").performClick()
        app.compose.waitForIdle()
        assertTrue(app.isInList("lab_tests_list", "lab_test_essential_std_panel"))
        assertFalse(app.isInList("lab_tests_list", "lab_test_hiv_duo"))

        // Scrolls back up to the heading so the search field is composed again before typing.
        app.compose.onNodeWithTag("lab_tests_list").performScrollToNode(hasText("Diagnostic Tests & Costs"))
        // The Packages filter is still active, and nothing in it matches this text, which brings
        // up the empty message.
        app.compose.onNodeWithTag("test_search").performTextInput("zzz")
        app.compose.waitForIdle()
        app.compose.onNodeWithText("No tests match your search.").assertExists()
    }

    @Test
    fun getQuoteOnAComparisonFillsTheBookingForm() {
        app.tab("tests")
        val comparison = app.viewModel.priceComparisons[1]
        // Quote buttons are tagged by service name, not by an id.
        app.click("lab_tests_list", "quote_${comparison.serviceName}")
        assertEquals(comparison.serviceName, app.viewModel.bookingForm.value.serviceName)
        assertEquals(AppNavDestination.APPOINTMENTS, app.viewModel.currentDestination.value)
    }

    @Test
    fun packageEnrollBooksAndItsWhatsAppButtonAsks() {
        app.tab("tests")
        val title = "Full Comprehensive 8-STD Screen Panel"
        // Package buttons are tagged by the package title exactly as displayed.
        app.click("lab_tests_list", "package_ask_$title")
        val intent = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://wa.me/"))

        app.click("lab_tests_list", "package_enroll_$title")
        assertEquals(title, app.viewModel.bookingForm.value.serviceName)
        assertEquals(AppNavDestination.APPOINTMENTS, app.viewModel.currentDestination.value)

        // Enroll switched to appointments, so the tests tab is reopened before the pricing check.
        app.tab("tests")
        val service = app.viewModel.services[2]
        // Pricing rows are tagged by the names in the view model's services list.
        app.click("lab_tests_list", "pricing_book_${service.name}")
        assertEquals(service.name, app.viewModel.bookingForm.value.serviceName)
    }
}
