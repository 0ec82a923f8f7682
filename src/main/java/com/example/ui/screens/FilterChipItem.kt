/*
 * Draws one filter chip for the item at a list index and marks it selected when the shared
 * category filter matches that item, ignoring case. Clicks pass the item and the same shared state
 * to ToggleCategoryFilter.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@OptIn(ExperimentalMaterial3Api::class)
internal class FilterChipItem(
    private val items: List<String>,
    private val activeCategoryFilter: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or this throws.
        val item = items[index]
        // Ignoring case means a filter of "Books" selects the item "books".
        val isSelectedItem = activeCategoryFilter.value.equals(item, ignoreCase = true)
        // The click handler is remembered per item and rebuilt only when the item changes. The
        // test tag uses the lowercased item.
        FilterChip(
            selected = isSelectedItem,
            onClick = remember(item) { ToggleCategoryFilter(item, activeCategoryFilter) },
            label = {
                FilterChipLabel(item)
            },
            modifier = Modifier.testTag("filter_chip_${item.lowercase()}")
        )
    }
}
