/*
 * Draws the category chip for one lazy list item, marking it selected when its category equals the
 * current selected category and passing clicks to a remembered SelectCategoryClick.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.example.ui.viewmodel.ClinicViewModel

internal class ServicesItemContentLambda(
    private val items: List<String>,
    private val viewModel: ClinicViewModel,
    private val selectedCategory: State<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val cat = items[index]
        // Reading the state's value during composition makes this item recompose whenever the
        // selected category changes.
        val isSelected = selectedCategory.value == cat
        // Keyed on viewModel and cat, so the same click handler is reused across recompositions
        // and rebuilt only when either key changes.
        val onClick = remember(viewModel, cat) { SelectCategoryClick(viewModel, cat) }
        FilterChip(
            selected = isSelected,
            onClick = onClick,
            label = { CategoryChipLabel(cat) }
        )
    }
}
