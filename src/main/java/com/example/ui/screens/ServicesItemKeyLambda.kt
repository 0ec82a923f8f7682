package com.example.ui.screens

/** The key of the list item at an index. */
internal class ServicesItemKeyLambda(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    /**
     * Keys follow items, not positions; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
