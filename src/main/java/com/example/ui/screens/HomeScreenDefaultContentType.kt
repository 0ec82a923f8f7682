package com.example.ui.screens

// Default content type for home screen list items: every item has none.
internal object HomeScreenDefaultContentType : Function1<Any?, Any?> {
    /**
     * Null for every item, so all items share one content type.
     */
    override operator fun invoke(item: Any?): Any? = null
}
