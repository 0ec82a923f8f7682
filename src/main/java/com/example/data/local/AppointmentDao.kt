/*
 * Room access to the appointments table: an observed, newest-first list plus suspending insert,
 * status update and delete.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.example.data.model.AppointmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppointmentDao {
    /**
     * Rows created at the same moment fall back to the higher id first, so the order stays stable.
     */
    @Query("SELECT * FROM appointments ORDER BY createdAtEpoch DESC, id DESC")
    fun getAllAppointments(): Flow<List<AppointmentEntity>>

    @Insert
    suspend fun insertAppointment(appointment: AppointmentEntity): Long

    @Query("UPDATE appointments SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: Long, status: String)

    @Delete
    suspend fun deleteAppointment(appointment: AppointmentEntity)
}
