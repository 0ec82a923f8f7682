package com.example.ui.screens

// Maps a list index to the content type of the article at that index.
class ArticleContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The index must be within items, or this throws.
        return contentType(items[index])
    }
}
