package com.example.ui.screens

/** The content type of the list item at an index. */
internal class ServicesItemContentTypeLambda(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    /**
     * An index outside items throws; a null type is passed through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
