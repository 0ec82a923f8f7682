package com.example.ui.viewmodel

/**
 * Every field has a default, so BookingFormState() is a full starting form; isSubmitted and
 * errorMessage can both be set at once.
 */
data class BookingFormState(
    val patientAlias: String = "",
    val contactMethod: String = "WhatsApp",
    val contactValue: String = "",
    val serviceName: String = "Confidential STD/STI Testing",
    val specialistName: String = "Any Available Specialist",
    val visitType: String = "In-Clinic (Thamel)",
    val appointmentDate: String = "",
    val appointmentTimeSlot: String = "10:00 AM - 11:00 AM",
    val notes: String = "",
    val isSubmitted: Boolean = false,
    val errorMessage: String? = null
)
