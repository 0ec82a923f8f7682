package com.example.ui.screens

// Maps a list index to the key of the item at that index.
class EducationalConditionKeyAdapter(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    /**
     * Throws if index is outside items; items must match the list's item count.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
