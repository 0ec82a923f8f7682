package com.example.data.model

/**
 * priceRange is built once from priceNPR, e.g. 1500 gives "NPR 1500"; copy(priceNPR = …) keeps
 * the old text.
 */
data class LabTest(
    val id: String,
    val name: String,
    val category: String,
    val priceNPR: Int,
    val turnaround: String,
    val sampleType: String,
    val briefInfo: String,
    val requirements: String = "No special preparation needed. Confidential report provided.",
    val priceRange: String = "NPR $priceNPR"
)
