/*
 * Stores each booked appointment as one Room row, with patient contact, service, specialist, date
 * and slot all kept as strings.
 */
package com.example.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, the default id of 0 lets Room assign the key on insert; createdAtEpoch
 * records construction time in milliseconds, not insert time.
 */
@Entity(tableName = "appointments")
data class AppointmentEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val patientAlias: String,
    val contactMethod: String,
    val contactValue: String,
    val serviceName: String,
    val specialistName: String,
    val visitType: String,
    val appointmentDate: String,
    val appointmentTimeSlot: String,
    val notes: String = "",
    val status: String = "Confirmed",
    val createdAtEpoch: Long = System.currentTimeMillis()
)
