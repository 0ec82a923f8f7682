/*
 * Models an AI insight request as idle, loading, success (live by default) or error with optional
 * fallback text.
 */
package com.example.ui.viewmodel

sealed class GeminiAiUiState {
    object Idle : GeminiAiUiState()
    object Loading : GeminiAiUiState()
    data class Success(val insightText: String, val isLiveAi: Boolean = true) : GeminiAiUiState()
    data class Error(val message: String, val fallbackInsight: String? = null) : GeminiAiUiState()
}
