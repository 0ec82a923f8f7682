package com.example.ui.screens

import com.example.data.model.PatientReview

// Resolves the lazy-list key of the review at the given index.
internal class PatientStoriesItemKey(
    private val key: Function1<PatientReview, Any>,
    private val items: List<PatientReview>
) : Function1<Int, Any> {
    /**
     * Keys from key must stay unique across items; index must be in range.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
