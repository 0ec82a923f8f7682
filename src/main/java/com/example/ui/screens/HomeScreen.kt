/*
 * Home tab list built from the view model's services and reviews. It opens with an intro whose
 * buttons report the specialists and guides destinations, then shows one card per service and one
 * per review. The screen never navigates itself; it reports destinations to the caller through
 * onNavigate as AppNavDestination values. ServiceHighlightCard and ReviewCard are stateless and
 * draw only what they are given.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.ClinicService
import com.example.data.model.PatientReview
import com.example.ui.theme.ClinicAccentGreen
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.ClinicViewModel

/**
 * Service highlights and patient stories, with links to the screens that have no bottom tab.
 */
@Composable
fun HomeScreen(viewModel: ClinicViewModel, onNavigate: (AppNavDestination) -> Unit) {
    // Both are read directly, and their .size serves as an item count below, so they are sized
    // collections rather than collected flows.
    val services = viewModel.services
    val reviews = viewModel.reviews
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("home_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The intro text and both buttons share one lazy item, so they scroll as a single block.
        item {
            Text("Confidential Care You Can Trust", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(
                "Private testing, treatment and specialist advice, with an anonymous alias if you wish.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each button passes a fixed AppNavDestination, and the caller decides how to show
                // that screen.
                OutlinedButton(onClick = { onNavigate(AppNavDestination.SPECIALISTS) }) { Text("Our Specialists") }
                OutlinedButton(onClick = { onNavigate(AppNavDestination.GUIDES_FAQ) }) { Text("Guides & FAQ") }
            }
        }
        item { Text("Service Highlights", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // Services are added by count with key and content-type lookups. The key lambda reads each
        // service's id, so ids must be unique within this list.
        items(
            services.size,
            key = HomeScreenItemKey({ it.id }, services),
            contentType = HomeScreenItemContentType(HomeScreenDefaultContentType, services)
        ) { index ->
            HomeScreenServiceItem(services, viewModel, onNavigate)(this, index)
        }
        item { Text("Patient Stories", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // Reviews follow the same pattern, but their row content gets only the review list and no
        // callbacks.
        items(
            reviews.size,
            key = PatientStoriesItemKey({ it.id }, reviews),
            contentType = PatientStoriesItemContentType(PatientStoriesDefaultContentType, reviews)
        ) { index ->
            PatientStoriesReviewItem(reviews)(this, index)
        }
    }
}

/**
 * Both buttons only fire the supplied callbacks, and their test tags include the service id, for
 * example highlight_book_3.
 */
@Composable
fun ServiceHighlightCard(service: ClinicService, onBookClick: () -> Unit, onLearnMoreClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().testTag("highlight_${service.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(service.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(service.category, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            Text(service.priceRange, fontWeight = FontWeight.SemiBold)
            Text(service.shortDescription, style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onBookClick, modifier = Modifier.testTag("highlight_book_${service.id}")) { Text("Book") }
                OutlinedButton(onClick = onLearnMoreClick, modifier = Modifier.testTag("highlight_more_${service.id}")) { Text("Learn More") }
            }
        }
    }
}

@Composable
fun ReviewCard(review: PatientReview) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 36 dp circle in the primary colour holds the reviewer's initials, drawn in
                // onPrimary text.
                Box(
                    modifier = Modifier.size(36.dp).background(MaterialTheme.colorScheme.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(review.initials, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelSmall)
                }
                Spacer(Modifier.width(10.dp))
                Column {
                    Text("${review.name}, ${review.age} • ${review.city}", fontWeight = FontWeight.SemiBold)
                    // toInt() truncates, so a rating of 4.5 shows four stars followed by " 4.5",
                    // and a rating below 1 shows no stars.
                    Text("★".repeat(review.rating.toInt()) + " ${review.rating}", color = MaterialTheme.colorScheme.primary)
                }
            }
            Text(review.serviceUsed, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(review.title, fontWeight = FontWeight.Bold)
            Text(review.body, style = MaterialTheme.typography.bodySmall)
            Row {
                // The timestamp is shown exactly as given, with no formatting here.
                Text(review.timestamp, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The verified badge and its 8 dp spacer are added only for verified reviews, so
                // unverified rows end at the timestamp.
                if (review.verified) {
                    Spacer(Modifier.width(8.dp))
                    Text("✓ Verified patient", style = MaterialTheme.typography.labelSmall, color = ClinicAccentGreen)
                }
            }
        }
    }
}
