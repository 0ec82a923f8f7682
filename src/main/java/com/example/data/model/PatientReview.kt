package com.example.data.model

/**
 * Reviews count as verified unless a caller passes verified = false.
 */
data class PatientReview(
    val id: String,
    val authorInitials: String,
    val authorName: String,
    val age: Int,
    val location: String,
    val rating: Float,
    val service: String,
    val title: String,
    val review: String,
    val date: String,
    val verified: Boolean = true
)
