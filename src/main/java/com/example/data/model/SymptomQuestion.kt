/*
 * A question with its answer options; single-select unless isMultiSelect is set.
 */
package com.example.data.model

data class SymptomQuestion(
    val id: String,
    val question: String,
    val helperText: String,
    val options: List<SymptomOption>,
    val isMultiSelect: Boolean = false
)
