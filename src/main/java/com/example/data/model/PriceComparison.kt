/*
 * Holds one service's clinic and hospital comparison, keeping prices, times and accuracy as text.
 */
package com.example.data.model

data class PriceComparison(
    val serviceName: String,
    val clinicPrice: String,
    val hospitalPrice: String,
    val turnaroundTime: String,
    val expectedAccuracy: String,
    val clinicFeatures: List<String>,
    val hospitalLimitations: List<String>
)
