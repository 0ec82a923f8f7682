package com.example.ui.screens

// Maps a list index to the key of the article at that index.
class ArticleKeyLambda(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // The index must be within items, or this throws.
        return key(items[index])
    }
}
