/*
 * Renders one patient review from a lazy list as a review card, found by its index in the captured
 * list.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.data.model.PatientReview

internal class PatientStoriesReviewItem(
    private val items: List<PatientReview>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val review = items[index]
        ReviewCard(review = review)
    }
}
