package com.example.ui.screens

// Default content type for patient review list items: every item has none.
internal object PatientStoriesDefaultContentType : Function1<Any?, Any?> {
    /**
     * Null for every review, so all reviews share one content type.
     */
    override operator fun invoke(item: Any?): Any? = null
}
