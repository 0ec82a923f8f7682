package com.example.data.model

/**
 * priceDisplay is built once from priceNpr, e.g. 1500 gives "NPR 1500"; copy(priceNpr = …) keeps
 * the old text.
 */
data class LabTest(
    val id: String,
    val name: String,
    val category: String,
    val priceNpr: Int,
    val turnaround: String,
    val sampleType: String,
    val description: String,
    val requirements: String = "No special preparation needed. Confidential report provided.",
    val priceDisplay: String = "NPR $priceNpr"
)
