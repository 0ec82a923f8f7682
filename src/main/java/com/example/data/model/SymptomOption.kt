/*
 * One answer choice for a question, carrying an integer risk weight.
 */
package com.example.data.model

data class SymptomOption(
    val id: String,
    val label: String,
    val riskWeight: Int
)
