/*
 * Outcome of an insight request: text plus whether AI produced it, or an error with fallback text.
 */
package com.example.data.remote

sealed class GeminiInsightResult {
    data class Success(val educationalContent: String, val isAiGenerated: Boolean) : GeminiInsightResult()
    data class Error(
        val message: String,
        val fallbackContent: String
    ) : GeminiInsightResult()
}
