/*
 * A symptom entry with linked condition ids; isRedFlag defaults to false.
 */
package com.example.data.model

data class SymptomItem(
    val id: String,
    val name: String,
    val category: String,
    val description: String,
    val associatedConditionIds: List<String>,
    val isRedFlag: Boolean = false
)
