package com.example.data.model

/**
 * emergencyWarning defaults to false and is independent of urgencyLevel.
 */
data class SymptomResult(
    val urgencyLevel: UrgencyLevel,
    val summary: String,
    val recommendedActions: List<String>,
    val recommendedTests: List<String>,
    val emergencyWarning: Boolean = false
)
