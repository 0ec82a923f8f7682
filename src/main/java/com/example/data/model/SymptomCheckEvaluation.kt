package com.example.data.model

/**
 * Result of one symptom check. emergencyWarning is a separate flag defaulting to false, not
 * derived from urgencyLevel, so callers must set both consistently.
 */
data class SymptomCheckEvaluation(
    val selectedSymptoms: List<SymptomItem>,
    val matchedConditions: List<EducationalCondition>,
    val urgencyLevel: UrgencyLevel,
    val redFlagsDetected: List<String>,
    val emergencyWarning: Boolean = false,
    val generalSummary: String = "",
    val disclaimer: String = "EDUCATIONAL INFORMATION ONLY • NOT A MEDICAL DIAGNOSIS\n" +
            "This preliminary tool provides health literacy guidance based on reported symptoms. " +
            "Multiple STIs share identical symptoms or present completely asymptomatically. " +
            "This information is not a substitute for clinical judgment. Always consult a " +
            "qualified specialist at Maple Health Centre for physical examination and certified laboratory diagnosis."
)
