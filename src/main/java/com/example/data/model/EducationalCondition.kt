package com.example.data.model

/**
 * matchScore defaults to 0 and alternateNames to empty when the caller omits them.
 */
data class EducationalCondition(
    val id: String,
    val name: String,
    val alternateNames: String = "",
    val category: String,
    val educationalOverview: String,
    val commonSymptoms: List<String>,
    val incubationPeriod: String,
    val standardDiagnosticTests: List<String>,
    val generalMedicalManagement: String,
    val complicationsIfUntreated: String,
    val matchScore: Int = 0
)
