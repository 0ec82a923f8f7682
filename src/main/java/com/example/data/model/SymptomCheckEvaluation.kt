package com.example.data.model

/**
 * Result of one symptom check. requiresImmediateAction is a separate flag defaulting to false, not
 * derived from urgency, so callers must set both consistently.
 */
data class SymptomCheckEvaluation(
    val selectedSymptoms: List<SymptomItem>,
    val matchedConditions: List<EducationalCondition>,
    val urgency: UrgencyLevel,
    val redFlags: List<String>,
    val requiresImmediateAction: Boolean = false,
    val summary: String = "",
    val disclaimer: String = "EDUCATIONAL INFORMATION ONLY • NOT A MEDICAL DIAGNOSIS\n" +
            "This preliminary tool provides health literacy guidance based on reported symptoms. " +
            "Multiple STIs share identical symptoms or present completely asymptomatically. " +
            "This information is not a substitute for clinical judgment. Always consult a " +
            "qualified specialist at Maple Health Centre for physical examination and certified laboratory diagnosis."
)
