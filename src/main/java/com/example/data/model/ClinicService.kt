package com.example.data.model

/**
 * priceRange is free text, priceMinNPR an Int; nothing keeps them matching.
 */
data class ClinicService(
    val id: String,
    val name: String,
    val category: String,
    val priceRange: String,
    val priceMinNPR: Int,
    val shortDescription: String,
    val fullDescription: String,
    val features: List<String>,
    val detailedBenefits: List<String>,
    val turnaround: String = "Same Day"
)
