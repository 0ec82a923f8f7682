package com.example.ui.screens

// Default content type for article list items: none.
class ArticleNullContentType : Function1<Any?, Any?> {
    /**
     * Returns null for every item, so all rows share one type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
