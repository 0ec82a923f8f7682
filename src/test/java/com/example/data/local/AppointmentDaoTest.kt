/*
 * Runs the Room DAO against an in-memory ClinicDatabase under Robolectric. The test inserts two
 * rows, updates one status by its returned id, and deletes a stored row. After each step it reads
 * getAllAppointments().first() to see the current table, and runBlocking lets the suspend calls
 * run in a plain test.
 */
package com.example.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.model.AppointmentEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentDaoTest {
    @Test
    fun insertCancelAndDeleteAreSeenByTheFlow() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ClinicDatabase::class.java).build()
        val dao = db.appointmentDao()
        fun appointment(alias: String) = AppointmentEntity(
            patientAlias = alias, contactMethod = "Phone", contactValue = "123", serviceName = "HIV Test",
            specialistName = "Any Available Specialist", visitType = "In-Clinic (Thamel)",
            appointmentDate = "2026-12-20", appointmentTimeSlot = "10:00 AM - 11:00 AM"
        )
        // insertAppointment returns the generated row id, which is used later for updateStatus and
        // to pick the row to delete.
        val first = dao.insertAppointment(appointment("A"))
        val second = dao.insertAppointment(appointment("B"))
        assertEquals(setOf("A", "B"), dao.getAllAppointments().first().map { it.patientAlias }.toSet())

        // Only the targeted row changes. B keeps Confirmed, the status it was stored with, since
        // the helper sets none.
        dao.updateStatus(first, "Cancelled")
        assertEquals(
            mapOf("A" to "Cancelled", "B" to "Confirmed"),
            dao.getAllAppointments().first().associate { it.patientAlias to it.status }
        )

        // Delete is given the stored entity with its id, so the row is read back rather than
        // rebuilt from the helper.
        dao.deleteAppointment(dao.getAllAppointments().first().single { it.id == second })
        assertEquals(listOf(first), dao.getAllAppointments().first().map { it.id })
        db.close()
    }
}
