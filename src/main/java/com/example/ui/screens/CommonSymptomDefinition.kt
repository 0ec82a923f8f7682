/*
 * Holds one symptom entry; isRedFlag defaults to false and relatedConditions to empty.
 */
package com.example.ui.screens

data class CommonSymptomDefinition(
    val id: String,
    val name: String,
    val category: String,
    val description: String,
    val isRedFlag: Boolean = false,
    val relatedConditions: List<String> = emptyList()
)
