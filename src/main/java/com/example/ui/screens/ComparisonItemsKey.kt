/*
 * Maps a list index to the key of the item; the index must lie within the list.
 */
package com.example.ui.screens

class ComparisonItemsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
