/*
 * Immutable record pairing one question with its answer under a category.
 */
package com.example.data.model

data class FaqItem(
    val id: String,
    val category: String,
    val question: String,
    val answer: String
)
