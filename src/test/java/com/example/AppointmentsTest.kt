/*
 * Robolectric UI tests for the bookings screen: form validation, saving and listing bookings, and
 * cancelling versus deleting a visit. Before each test, the rows already stored are counted and
 * the bookings tab is opened. Each test then drives the screen through ClinicAppRule or calls
 * ClinicViewModel directly. It waits on the view model's appointments flow, then checks the rows
 * read back through the DAO. All counts are relative to the starting total, because rows saved by
 * earlier tests stay in the database.
 */
package com.example

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertTextEquals
import com.example.data.local.ClinicDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentsTest {
    @get:Rule
    val app = ClinicAppRule()

    private val list = "appointments_list"

    /** Rows left by earlier tests of this run stay in the shared database. */
    private var saved = 0

    @Before
    fun openBookings() {
        // Taken before navigating, so the baseline counts only pre-existing rows; waitForSaved
        // measures new rows against it.
        saved = savedRows().size
        app.tab("bookings")
    }

    /**
     * Blocks on the first emission of the DAO's flow, so assertions see stored rows rather than
     * the view model's copy.
     */
    private fun savedRows() = runBlocking {
        ClinicDatabase.getDatabase(app.compose.activity).appointmentDao().getAllAppointments().first()
    }

    /**
     * Waits up to five seconds for an exact total, e.g. with saved 3 and count 2 it waits until
     * the view model holds 5 appointments.
     */
    private fun waitForSaved(count: Int) = app.compose.waitUntil(5_000) { app.viewModel.appointments.value.size == saved + count }

    private fun book(alias: String) {
        // The lazy list may not have composed the alias field yet, so it is scrolled into
        // existence first; replacement overwrites any earlier alias.
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("booking_alias"))
        app.compose.onNodeWithTag("booking_alias").performTextReplacement(alias)
        app.click(list, "booking_submit")
    }

    @Test
    fun bookingIsValidatedThenSavedAndListed() {
        // With an empty form, the alias check is the first error shown.
        app.click(list, "booking_submit")
        app.compose.onNodeWithText("Please enter a name or confidential alias").assertExists()

        book("Patient-24")
        app.compose.onNodeWithText("Please enter your WhatsApp/Phone/Email for confirmation").assertExists()
        // A missing contact blocks saving, so the stored count has not moved.
        assertEquals(saved, savedRows().size)

        app.compose.onNodeWithTag("booking_contact").performTextInput("9800000001")
        book("Patient-24")
        waitForSaved(1)
        app.compose.waitUntil(5_000) { app.viewModel.bookingForm.value.isSubmitted }
        assertTrue(app.isInList(list, "booking_success"))
        // The contact is not typed again; the later assertion shows that the form kept it for this
        // second booking.
        book("Ramesh")
        waitForSaved(2)

        val rows = savedRows().filter { it.patientAlias in setOf("Patient-24", "Ramesh") }
        // The later booking, Ramesh, is expected first in the DAO's order.
        assertEquals(listOf("Ramesh", "Patient-24"), rows.map { it.patientAlias })
        assertTrue(rows.all { it.status == "Confirmed" && it.contactValue == "9800000001" })
        rows.forEach { assertTrue(app.isInList(list, "appointment_${it.id}")) }
    }

    @Test
    fun cancelKeepsTheVisitAndDeleteRemovesIt() {
        // Set once through the view model, bypassing the UI; both bookings below reuse this
        // contact.
        app.viewModel.updateBookingForm(contactValue = "a@b.example")
        listOf("Keep", "Drop").forEach { alias ->
            app.viewModel.updateBookingForm(patientAlias = alias)
            app.viewModel.submitBooking()
            // Waiting after each submit ensures Keep is stored before Drop, giving one and then
            // two new rows.
            waitForSaved(if (alias == "Keep") 1 else 2)
        }
        val (keep, drop) = listOf("Keep", "Drop").map { alias -> app.viewModel.appointments.value.single { it.patientAlias == alias } }

        app.click(list, "appointment_cancel_${keep.id}")
        // A cancelled visit stays in the list; only its status changes.
        app.compose.waitUntil(5_000) { app.viewModel.appointments.value.single { it.id == keep.id }.status == "Cancelled" }
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("appointment_status_${keep.id}"))
        app.compose.onNodeWithTag("appointment_status_${keep.id}").assertTextEquals("Cancelled")
        // Once cancelled, the visit no longer offers a cancel button.
        assertFalse(app.isInList(list, "appointment_cancel_${keep.id}"))

        app.click(list, "appointment_delete_${drop.id}")
        // After the delete, only one of the two new rows is left.
        waitForSaved(1)
        // Rows from other tests are filtered out, so only the two ids created here are compared.
        assertEquals(listOf(keep.id), savedRows().map { it.id }.filter { it == keep.id || it == drop.id })
        assertFalse(app.isInList(list, "appointment_${drop.id}"))
    }
}
