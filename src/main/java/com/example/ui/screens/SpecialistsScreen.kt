/*
 * Lists the clinic's specialists as cards. Each card has booking and WhatsApp buttons, and it
 * expands with focus areas and credentials when it holds the selected specialist. The selection
 * lives in the view model's selectedSpecialist flow. Tapping a card sets it and Close clears it,
 * so every card reads the same value. The header and button contents come from
 * SpecialistsScreenSingletons.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.components.ClinicContactUtil
import com.example.ui.viewmodel.ClinicViewModel

/**
 * The clinic's team; tapping a card shows that specialist's focus areas and credentials.
 */
@Composable
fun SpecialistsScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    // Takes over system back while this screen is in composition and sends it to onBack.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    // Every card compares itself with this one collected value, so changing the selection
    // recomposes which card is expanded.
    val selected by viewModel.selectedSpecialist.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("specialists_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(content = SpecialistsScreenSingletons.headerItem)
        // Specialist ids are the item keys, so they must be unique within the list.
        items(viewModel.specialists, key = { it.id }) { specialist ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.selectSpecialist(specialist) }
                    .testTag("specialist_${specialist.id}")
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    Text(specialist.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(specialist.specialty, color = MaterialTheme.colorScheme.primary)
                    Text(specialist.serviceCategory, style = MaterialTheme.typography.labelMedium)
                    // Languages are joined with commas, for example "English, Nepali".
                    Text("Languages: ${specialist.languages.joinToString(", ")}", style = MaterialTheme.typography.bodySmall)
                    Text(specialist.bio, style = MaterialTheme.typography.bodySmall)
                    // Only a card whose specialist equals the current selection shows the extra
                    // sections. Selecting another specialist collapses this card.
                    if (selected == specialist) {
                        Text("Focus Areas", fontWeight = FontWeight.Bold)
                        specialist.focusAreas.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                        Text("Credentials", fontWeight = FontWeight.Bold)
                        specialist.credentials.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                        // Clearing the selection collapses the card. The button takes the tap
                        // itself, so the card's own click does not select it again.
                        TextButton(onClick = { viewModel.selectSpecialist(null) }) { Text("Close") }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(
                            onClick = { viewModel.prefillBookingForSpecialist(specialist) },
                            modifier = Modifier.testTag("specialist_book_${specialist.id}"),
                            content = SpecialistsScreenSingletons.bookVisitButtonContent
                        )
                        OutlinedButton(
                            onClick = {
                                ClinicContactUtil.openWhatsApp(context, "Hello, I would like to book a confidential consultation with ${specialist.name}.")
                            },
                            modifier = Modifier.testTag("specialist_whatsapp_${specialist.id}"),
                            content = SpecialistsScreenSingletons.whatsAppButtonContent
                        )
                    }
                }
            }
        }
    }
}
