/*
 * Holds one patient review as immutable values; verified is true unless a caller passes false.
 */
package com.example.data.model

data class PatientReview(
    val id: String,
    val initials: String,
    val name: String,
    val age: Int,
    val city: String,
    val rating: Float,
    val serviceUsed: String,
    val title: String,
    val body: String,
    val timestamp: String,
    val verified: Boolean = true
)
