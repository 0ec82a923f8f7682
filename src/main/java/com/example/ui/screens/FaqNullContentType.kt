package com.example.ui.screens

// Default content type for FAQ list items: none.
class FaqNullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        // Returns null for every item, so all rows share one type.
        return null
    }
}
