package com.example.ui.screens

import com.example.data.model.PatientReview

// Resolves the lazy-list content type of the review at the given index.
internal class PatientStoriesItemContentType(
    private val contentType: Function1<PatientReview, Any?>,
    private val items: List<PatientReview>
) : Function1<Int, Any?> {
    /**
     * Reads the stored list on each call, so index must be in range.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
