/*
 * Holds the display text for one pricing entry, including its badge labels.
 */
package com.example.ui.screens

data class WebsitePricingItem(
    val title: String,
    val priceRange: String,
    val turnaround: String,
    val description: String,
    val badges: List<String>
)
