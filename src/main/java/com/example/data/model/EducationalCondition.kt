package com.example.data.model

/**
 * matchScore defaults to 0 and alsoKnownAs to empty when the caller omits them.
 */
data class EducationalCondition(
    val id: String,
    val name: String,
    val alsoKnownAs: String = "",
    val category: String,
    val overview: String,
    val commonSymptoms: List<String>,
    val incubationPeriod: String,
    val diagnosticTests: List<String>,
    val treatment: String,
    val complications: String,
    val matchScore: Int = 0
)
