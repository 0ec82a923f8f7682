/*
 * Draws the article at a given index of a lazy list as an ArticleCard, and tapping the card
 * selects that article on the shared ClinicViewModel.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.data.model.HealthArticle
import com.example.ui.viewmodel.ClinicViewModel

// Renders one article row; tapping it selects the article.
class ArticleItemContent(
    private val items: List<HealthArticle>,
    private val viewModel: ClinicViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // items[index] throws if the index falls outside this list, so the index must come from
        // this same list.
        val article = items[index]
        ArticleCard(
            article,
            {
                viewModel.selectArticle(article)
            },
        )
    }
}
