/*
 * Holds one specialist profile as immutable values; experienceYears becomes 15 when a caller omits
 * it.
 */
package com.example.data.model

data class Specialist(
    val id: String,
    val name: String,
    val serviceCategory: String,
    val specialty: String,
    val languages: List<String>,
    val bio: String,
    val focusAreas: List<String>,
    val credentials: List<String>,
    val experienceYears: Int = 15
)
