package com.example.data.model

/**
 * startingPrice is free text, priceValueNpr an Int; nothing keeps them matching.
 */
data class ClinicService(
    val id: String,
    val title: String,
    val category: String,
    val startingPrice: String,
    val priceValueNpr: Int,
    val shortDesc: String,
    val fullDesc: String,
    val badges: List<String>,
    val highlights: List<String>,
    val turnaroundTime: String = "Same Day"
)
