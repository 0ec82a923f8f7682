/*
 * Builds the services screen: a header, category chips, one card per service, and a
 * confidentiality notice, with a detail dialog on top whenever the view model holds a selected
 * service. The category filter and the selected service both live in view-model flows. Chips write
 * the filter, Read More writes the selection, and closing the dialog clears it. The fixed pieces
 * of the layout are reused from the lambdas in ServicesScreenSingletons.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.data.model.ClinicService
import com.example.ui.components.ClinicContactUtil
import com.example.ui.viewmodel.ClinicViewModel

/**
 * Services by category; a selected service opens its details in a dialog.
 */
@Composable
fun ServicesScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    // Takes over system back while this screen is in composition and sends it to onBack.
    BackHandler(onBack = onBack)
    // The State object is kept here rather than delegated, because it is passed on to
    // ServicesItemContentLambda. The filter below reads its value directly.
    val selectedCategory = viewModel.serviceFilterCategory.collectAsState()
    val selectedService by viewModel.selectedService.collectAsState()
    // distinct() keeps each category once, in first-appearance order, after a leading "All". This
    // also keeps the category-string keys in the chip row unique.
    val categories = listOf("All") + viewModel.services.map { it.category }.distinct()
    // With "All" every service is shown. Otherwise only services whose category equals the
    // selected one exactly, including case, are kept.
    val shown = viewModel.services.filter { selectedCategory.value == "All" || it.category == selectedCategory.value }

    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("services_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(content = servicesHeaderContent)
        item {
            LazyRow(modifier = Modifier.testTag("services_categories"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips are laid out by index. The key function returns the category string
                // itself, and the content type is null for every chip.
                items(
                    categories.size,
                    key = ServicesItemKeyLambda({ it }, categories),
                    contentType = ServicesItemContentTypeLambda({ null }, categories)
                ) { index ->
                    ServicesItemContentLambda(categories, viewModel, selectedCategory)(this, index)
                }
            }
        }
        // Service ids are the item keys, so they must be unique within the list.
        items(shown, key = { it.id }) { service ->
            ServiceCard(service, viewModel)
        }
        item(content = confidentialityNoticeItemContent)
    }

    // The dialog exists only while a service is selected. It is drawn after the list so it sits on
    // top.
    selectedService?.let { ServiceDetailDialog(it, viewModel) }
}

/**
 * Shows only the services of [cat]; "All" shows every service.
 */
internal class SelectCategoryClick(
    private val viewModel: ClinicViewModel,
    private val cat: String,
) : () -> Unit {
    override fun invoke() {
        // Only the view model's filter changes here. The screen recomputes which services are
        // shown when that flow emits.
        viewModel.setServiceFilterCategory(cat)
    }
}

@Composable
internal fun CategoryChipLabel(cat: String) {
    Text(text = cat)
}

@Composable
private fun ServiceCard(service: ClinicService, viewModel: ClinicViewModel) {
    // The test tag includes the service id, so UI tests can find one card.
    Card(modifier = Modifier.fillMaxWidth().testTag("service_${service.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(service.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(service.priceRange, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
            Text(service.shortDescription, style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each feature becomes a small tinted tag. All tags sit in a single row.
                service.features.forEach { feature ->
                    Surface(shape = RoundedCornerShape(4.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
                        Text(feature, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(4.dp))
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Selecting the service is what opens the detail dialog at the bottom of
                // ServicesScreen.
                OutlinedButton(
                    onClick = { viewModel.selectService(service) },
                    modifier = Modifier.testTag("service_more_${service.id}"),
                    content = readMoreButtonContent
                )
                // The booking form is filled through prefillBookingForService with this card's
                // service.
                Button(
                    onClick = { viewModel.prefillBookingForService(service) },
                    modifier = Modifier.testTag("service_book_${service.id}"),
                    content = bookButtonContent
                )
            }
        }
    }
}

@Composable
private fun ServiceDetailDialog(service: ClinicService, viewModel: ClinicViewModel) {
    val context = LocalContext.current
    // Tapping outside the dialog or pressing back clears the selection. That removes the dialog,
    // because ServicesScreen shows it only while a service is selected.
    Dialog(onDismissRequest = { viewModel.selectService(null) }) {
        Card(modifier = Modifier.testTag("service_dialog")) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the name all the width left after the close icon, so long
                    // names wrap instead of pushing the icon out.
                    Text(service.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    IconButton(onClick = { viewModel.selectService(null) }, content = closeIconContent)
                }
                // The scrolling part is capped at 360dp so the booking and WhatsApp buttons below
                // it keep their room.
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    item { Text(service.fullDescription, style = MaterialTheme.typography.bodyMedium) }
                    item(content = clinicalFeaturesHeaderContent)
                    items(service.detailedBenefits) { benefit -> Text("• $benefit", style = MaterialTheme.typography.bodySmall) }
                    item { Text("Turnaround: ${service.turnaround}", fontWeight = FontWeight.SemiBold) }
                }
                // The booking form is filled first, while the service is still in hand, and then
                // the selection is cleared to close the dialog.
                Button(
                    onClick = {
                        viewModel.prefillBookingForService(service)
                        viewModel.selectService(null)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = bookThisServiceButtonContent
                )
                OutlinedButton(
                    onClick = {
                        ClinicContactUtil.openWhatsApp(context, "Hello, I would like to inquire about ${service.name} (${service.priceRange}).")
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = whatsAppInquiryButtonContent
                )
                Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.surfaceVariant, content = confidentialityNoticeRowContent)
            }
        }
    }
}
