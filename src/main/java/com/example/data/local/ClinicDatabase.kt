/*
 * Declares the Room database, which holds only the appointments table. The companion builds it
 * lazily and hands out a single instance, and callers get AppointmentDao from that instance.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.data.model.AppointmentEntity

@Database(entities = [AppointmentEntity::class], version = 1, exportSchema = false)
abstract class ClinicDatabase : RoomDatabase() {
    abstract fun appointmentDao(): AppointmentDao

    companion object {
        @Volatile
        private var instance: ClinicDatabase? = null

        /**
         * One instance per process, so every ViewModel reads the same tables.
         */
        fun getDatabase(context: Context): ClinicDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock means a thread that waited while another
                // built the database returns that instance. The volatile field makes the unlocked
                // first read see it.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ClinicDatabase::class.java,
                    "clinic_database"
                ).build().also { instance = it }
            }
    }
}
