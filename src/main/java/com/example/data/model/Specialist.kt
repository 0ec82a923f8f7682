package com.example.data.model

// ─── EXPERT MODEL ─────────────────────────────────────────────────────────────

data class Specialist(
    val id: String,
    val name: String,
    val title: String,
    val specialty: String,
    val languages: List<String>,
    val quote: String,
    val expertise: List<String>,
    val achievements: List<String>,
    val experienceYears: Int = 15
)
