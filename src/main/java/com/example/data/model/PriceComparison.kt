package com.example.data.model

/**
 * Prices, turnaround and accuracy are held as text, not numbers.
 */
data class PriceComparison(
    val serviceName: String,
    val ourPrice: String,
    val othersPrice: String,
    val turnaround: String,
    val accuracy: String,
    val whatWeInclude: List<String>,
    val whatOthersLack: List<String>
)
