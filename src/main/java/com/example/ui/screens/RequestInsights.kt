/*
 * Sets the shared Gemini state to Loading, asks a new GeminiService for insights on the selected
 * list, then stores a Success or Error state built from the result.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.remote.GeminiInsightResult
import com.example.data.remote.GeminiService
import com.example.ui.viewmodel.GeminiAiUiState

internal suspend fun requestInsights(
    activeSelectedList: List<String>,
    localGeminiState: MutableState<GeminiAiUiState>,
) {
    // Loading is set before the suspending call, so observers see it while the request runs.
    localGeminiState.value = GeminiAiUiState.Loading
    val gemini = GeminiService()
    val result = gemini.getEducationalInsights(activeSelectedList)
    when (result) {
        is GeminiInsightResult.Success -> {
            localGeminiState.value = GeminiAiUiState.Success(result.educationalContent, result.isAiGenerated)
        }
        is GeminiInsightResult.Error -> {
            // The error state keeps both the message and the fallback content.
            localGeminiState.value = GeminiAiUiState.Error(result.message, result.fallbackContent)
        }
    }
}
