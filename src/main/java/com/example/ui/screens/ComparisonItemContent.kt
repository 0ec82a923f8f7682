/*
 * Renders one price-comparison row in a lazy list by looking up the item at the given index and
 * showing it as a card with a quote callback.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.example.data.model.PriceComparison
import com.example.ui.viewmodel.ClinicViewModel

class ComparisonItemContent(
    private val items: List<PriceComparison>,
    private val viewModel: ClinicViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val comparison = items[index]
        // Remembered with the view model and comparison as keys, so a new action is built only
        // when one of them changes.
        val onGetQuote = remember(viewModel, comparison) { ComparisonAction(viewModel, comparison) }
        PriceComparisonCard(
            comparison = comparison,
            onGetQuote = onGetQuote,
        )
    }
}
