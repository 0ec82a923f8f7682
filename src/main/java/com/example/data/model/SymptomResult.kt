package com.example.data.model

/**
 * isEmergency defaults to false and is independent of urgency.
 */
data class SymptomResult(
    val urgency: UrgencyLevel,
    val title: String,
    val recommendations: List<String>,
    val recommendedTests: List<String>,
    val isEmergency: Boolean = false
)
