/*
 * Builds one lazy list of guide cards and FAQ cards from the view model's article and FAQ lists,
 * and shows a chosen guide in a reader dialog. The dialog appears whenever the collected
 * selectedArticle is non-null, and each way of closing it calls selectArticle(null). FAQ answers
 * expand through state local to each card, so only guide selection passes through the view model.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.FaqItem
import com.example.data.model.HealthArticle
import com.example.ui.viewmodel.ClinicViewModel

/**
 * Health guides, opened in a reader, and the FAQ, whose answers open in place.
 */
@Composable
fun GuidesAndFaqScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    // Fixed section items and dialog slots come from this labels object, while article, FAQ and
    // selection data come from the view model.
    val labels = ComposableSingletons.GuidesAndFaqScreenKt
    val articles = viewModel.articles
    val faqs = viewModel.faqs
    val selectedArticle by viewModel.selectedArticle.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("guides_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(content = labels.stayInformedItem)
        // Articles are added by count, with key and content-type lookups taken from the index. The
        // lambda passed in casts each item to HealthArticle and uses its id as the key, so ids
        // must be unique.
        items(
            articles.size,
            key = ArticleKeyLambda({ (it as HealthArticle).id }, articles),
            contentType = ArticleContentTypeLambda(ArticleNullContentType(), articles)
        ) { index ->
            ArticleItemContent(articles, viewModel)(this, index)
        }
        item(content = labels.faqTitleItem)
        // FAQs follow the same count, key and content-type pattern, keyed by FaqItem.id.
        items(
            faqs.size,
            key = FaqKeyLambda({ (it as FaqItem).id }, faqs),
            contentType = FaqContentTypeLambda(FaqNullContentType(), faqs)
        ) { index ->
            FaqItemContent(faqs)(this, index)
        }
        item(content = labels.disclaimerCard)
    }

    // The dialog exists only while a guide is selected. Tapping outside, the Close button and the
    // icon all clear the selection.
    selectedArticle?.let { article ->
        AlertDialog(
            onDismissRequest = { viewModel.selectArticle(null) },
            title = labels.headerTitle,
            text = {
                Column(modifier = Modifier.heightIn(max = 440.dp).verticalScroll(rememberScrollState()).testTag("article_reader")) {
                    Text(article.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(article.subtitle, style = MaterialTheme.typography.bodySmall)
                    Text("${article.author} • ${article.readTime} min read", style = MaterialTheme.typography.labelSmall)
                    // The body is split on blank lines, so "A\n\nB" gives two Text blocks, each
                    // with 8 dp above it. A single newline stays inside one paragraph.
                    article.body.split("\n\n").forEach { paragraph ->
                        Text(paragraph, modifier = Modifier.padding(top = 8.dp))
                    }
                    // Each tag gets a # prefix and the tags are joined by bullets, so [testing,
                    // pep] becomes "#testing • #pep". An empty tag list gives empty text.
                    Text(article.tags.joinToString(" • ") { "#$it" }, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 8.dp))
                }
            },
            confirmButton = {
                TextButton(onClick = { viewModel.selectArticle(null) }, content = labels.closeGuideLabel)
            },
            dismissButton = {
                IconButton(onClick = { viewModel.selectArticle(null) }, content = labels.closeIcon)
            }
        )
    }
}

/**
 * The whole card is clickable and passes taps to onClick. It shows the short excerpt, while the
 * reader shows the full body.
 */
@Composable
fun ArticleCard(article: HealthArticle, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("article_${article.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(article.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(article.subtitle, style = MaterialTheme.typography.bodySmall)
            Text("${article.author} • ${article.readTime} min read", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
            Text(article.excerpt, style = MaterialTheme.typography.bodySmall)
            Text(article.tags.joinToString(" • ") { "#$it" }, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
fun FaqAccordionCard(item: FaqItem) {
    // Expanded state belongs to each card and is held with remember, so it is lost when the card
    // scrolls far enough to leave composition.
    var expanded by remember { mutableStateOf(false) }
    Card(modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded }.testTag("faq_${item.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(item.category, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
            // The arrow prefix mirrors the state: ▲ while the answer is open and ▼ while it is
            // closed.
            Text((if (expanded) "▲ " else "▼ ") + item.question, fontWeight = FontWeight.SemiBold)
            if (expanded) {
                Text(item.answer, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 6.dp))
            }
        }
    }
}
