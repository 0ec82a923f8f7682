/*
 * Draws the FAQ item at a given index of a lazy list as a FaqAccordionCard; the index must lie
 * within items, or the lookup throws.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.data.model.FaqItem

// Renders one FAQ row as an accordion card.
class FaqItemContent(
    private val items: List<FaqItem>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        FaqAccordionCard(item)
    }
}
