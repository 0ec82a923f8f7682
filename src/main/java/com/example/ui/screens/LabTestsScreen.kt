/*
 * Builds the lab tests screen as one scrolling list with four sections: searchable and filterable
 * tests, price comparisons, fixed screening packages, and a price list built from the view model's
 * services. The search query and category come from view-model flows, and each recomposition
 * filters the test list again. The cards only lay out data and take their button behaviour as
 * callbacks. The small action classes each bundle one click: either fill the booking form and go
 * to appointments, or open a WhatsApp chat with a prefilled message.
 */
package com.example.ui.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.LabTest
import com.example.data.model.PriceComparison
import com.example.ui.components.ClinicContactUtil
import com.example.ui.theme.ClinicAccentGreen
import com.example.ui.theme.ClinicEmergencyRed
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.ClinicViewModel

/**
 * Packages offered on the clinic's price list; the titles and prices are those of the "Packages"
 * lab tests.
 */
private val websitePackages = listOf(
    WebsitePackageItem(
        title = "Essential 4-STD Screening Package",
        price = "NPR 2,500",
        testsCount = "4 tests",
        turnaround = "1 - 2 hours",
        includedTests = listOf("HIV 1/2", "Syphilis RPR", "Hepatitis B (HBsAg)", "Hepatitis C (Anti-HCV)"),
        bestFor = "A first check after a new partner"
    ),
    WebsitePackageItem(
        title = "Full Comprehensive 8-STD Screen Panel",
        price = "NPR 2,500 - 4,000",
        testsCount = "8 tests",
        turnaround = "2 - 4 hours",
        includedTests = listOf("HIV 1/2", "Syphilis RPR", "Hep B", "Hep C", "Trichomonas", "Candida", "Urine Routine", "Doctor Review"),
        bestFor = "Routine yearly screening"
    ),
    WebsitePackageItem(
        title = "Advanced Molecular Multiplex PCR Panel",
        price = "NPR 12,000 - 15,000",
        testsCount = "5 targets",
        turnaround = "Same Day",
        includedTests = listOf("Chlamydia", "Gonorrhea", "Trichomonas", "Mycoplasma genitalium", "Ureaplasma"),
        bestFor = "Discharge or burning with no clear cause"
    )
)

/**
 * Lab tests by search and category, price comparisons, packages and the price list.
 */
@Composable
fun LabTestsScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    // Takes over the system back gesture while this screen is in composition and sends it to
    // onBack, so the caller decides where back leads.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    // Reading both flows with collectAsState makes any change to the query or category recompose
    // the screen, which then rebuilds the category and filter lists below.
    val query by viewModel.testSearchQuery.collectAsState()
    val category by viewModel.testFilterCategory.collectAsState()
    // distinct() keeps the first appearance of each category in list order. For example, tests in
    // Blood, Urine, Blood give the chips All, Blood, Urine, and "All" is always first.
    val categories = listOf("All") + viewModel.labTests.map { it.category }.distinct()
    // A test is shown only if its name contains the query, ignoring case, and it matches the
    // category. An empty query is contained in every name, so an empty box with "All" shows every
    // test. The query "hep" with "All" keeps a name such as "Hepatitis B".
    val shown = viewModel.labTests.filter {
        it.name.contains(query, ignoreCase = true) && (category == "All" || it.category == category)
    }
    val comparisons = viewModel.priceComparisons
    // Each view-model service becomes one price-list entry, and this list is rebuilt on every
    // recomposition.
    val pricing = viewModel.services.map { WebsitePricingItem(it.name, it.priceRange, it.turnaround, it.shortDescription, it.features) }

    // The order of the item blocks below is the order on screen. Every key in the list must be
    // unique across all sections, because a lazy list rejects duplicate keys. That means test ids,
    // comparison service names, package titles and price-list titles must not collide.
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("lab_tests_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Text("Diagnostic Tests & Costs", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            // The field shows the view model's query and sends each edit back through
            // setTestSearchQuery. The text therefore changes only after the flow emits the new
            // value.
            OutlinedTextField(
                value = query,
                onValueChange = { viewModel.setTestSearchQuery(it) },
                label = { Text("Search tests") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("test_search")
            )
        }
        item {
            // A chip counts as selected when its name equals the collected category. Tapping a
            // chip stores it in the view model, which recomposes the screen with the new filter.
            LazyRow(modifier = Modifier.testTag("test_categories"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(categories) { cat ->
                    FilterChip(
                        selected = category == cat,
                        onClick = { viewModel.setTestFilterCategory(cat) },
                        label = { Text(cat) }
                    )
                }
            }
        }
        // The message takes the place of the cards when the query and category leave nothing. The
        // sections below it still appear.
        if (shown.isEmpty()) {
            item { Text("No tests match your search.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        // Test ids are the item keys, so they must be unique within the list.
        items(shown, key = { it.id }) { test -> LabTestCard(test) }

        item { Text("Compare Our Prices", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // Comparisons are laid out by index. The key is read from each comparison's serviceName,
        // so two comparisons with the same service name cannot appear together.
        items(
            comparisons.size,
            key = ComparisonItemsKey({ (it as PriceComparison).serviceName }, comparisons),
            contentType = ComparisonItemsContentType(ComparisonItemsNullContentType, comparisons)
        ) { index ->
            ComparisonItemContent(comparisons, viewModel)(this, index)
        }

        item { Text("Screening Packages", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // The packages come from the fixed websitePackages list, not the view model, and each is
        // keyed by its title.
        items(
            websitePackages.size,
            key = PackageItemsKey({ (it as WebsitePackageItem).title }, websitePackages),
            contentType = PackageItemsContentType(PackageItemsNullContentType, websitePackages)
        ) { index ->
            PackageItemContent(websitePackages, viewModel, context)(this, index)
        }

        item { Text("Service Price List", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // Price-list entries are keyed by title, which comes from the service name, so two
        // services with the same name would clash.
        items(
            pricing.size,
            key = PricingItemsKey({ (it as WebsitePricingItem).title }, pricing),
            contentType = PricingItemsContentType(PricingItemsNullContentType, pricing)
        ) { index ->
            PricingItemContent(pricing, viewModel, context)(this, index)
        }
    }
}

@Composable
private fun LabTestCard(test: LabTest) {
    // The test tag includes the test id, so UI tests can find one card by its id.
    Card(modifier = Modifier.fillMaxWidth().testTag("lab_test_${test.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(test.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(test.category, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
            // Price and turnaround are joined on one line, for example "NPR 500 • 1 hour".
            Text("${test.priceRange} • ${test.turnaround}", fontWeight = FontWeight.SemiBold)
            Text("Sample: ${test.sampleType}", style = MaterialTheme.typography.bodySmall)
            Text(test.briefInfo, style = MaterialTheme.typography.bodySmall)
            Text(test.requirements, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Shows a clinic-versus-hospital comparison. The Get Quote callback is passed in, and the card
 * does not act on it itself.
 */
@Composable
fun PriceComparisonCard(comparison: PriceComparison, onGetQuote: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(comparison.serviceName, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text("Our price: ${comparison.clinicPrice}", color = ClinicAccentGreen, fontWeight = FontWeight.SemiBold)
            Text("Hospitals: ${comparison.hospitalPrice}", color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text("Turnaround: ${comparison.turnaroundTime} • Accuracy: ${comparison.expectedAccuracy}", style = MaterialTheme.typography.bodySmall)
            // Clinic features get a green check and hospital limitations a red cross. An empty
            // list adds no rows.
            comparison.clinicFeatures.forEach { Text("✓ $it", style = MaterialTheme.typography.bodySmall, color = ClinicAccentGreen) }
            comparison.hospitalLimitations.forEach { Text("✗ $it", style = MaterialTheme.typography.bodySmall, color = ClinicEmergencyRed) }
            Button(onClick = onGetQuote, modifier = Modifier.testTag("quote_${comparison.serviceName}")) { Text("Get Quote") }
        }
    }
}

/**
 * Fills the booking form's service with the compared service and opens the booking screen.
 */
internal class ComparisonAction(
    private val viewModel: ClinicViewModel,
    private val comparison: PriceComparison,
) : () -> Unit {
    /**
     * The booking form is updated before navigating, so the appointments screen opens with the
     * service already set.
     */
    override fun invoke() {
        viewModel.updateBookingForm(serviceName = comparison.serviceName)
        viewModel.navigateTo(AppNavDestination.APPOINTMENTS)
    }
}

/**
 * Lays out one screening package. Enroll and the WhatsApp button only run the callbacks the caller
 * passes in.
 */
@Composable
fun WebsitePackageItemCard(item: WebsitePackageItem, onEnrollClick: () -> Unit, onLearnMoreClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(item.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            // For the first package this reads "NPR 2,500 • 4 tests • 1 - 2 hours".
            Text("${item.price} • ${item.testsCount} • ${item.turnaround}", color = MaterialTheme.colorScheme.primary)
            // Included tests are joined with commas, for example "HIV 1/2, Syphilis RPR, …".
            Text("Includes: ${item.includedTests.joinToString(", ")}", style = MaterialTheme.typography.bodySmall)
            Text("Best for: ${item.bestFor}", style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onEnrollClick, modifier = Modifier.testTag("package_enroll_${item.title}")) { Text("Enroll") }
                // The onLearnMoreClick callback is wired to the button labelled "Ask on WhatsApp".
                OutlinedButton(onClick = onLearnMoreClick, modifier = Modifier.testTag("package_ask_${item.title}")) { Text("Ask on WhatsApp") }
            }
        }
    }
}

/**
 * Lays out one price-list entry. Both buttons only run the callbacks the caller passes in.
 */
@Composable
fun WebsitePricingItemCard(item: WebsitePricingItem, onBookNowClick: () -> Unit, onLearnMoreClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(item.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text("${item.priceRange} • ${item.turnaround}", color = MaterialTheme.colorScheme.primary)
            Text(item.description, style = MaterialTheme.typography.bodySmall)
            // Badges are joined with " • ", so ["Same day", "Private"] reads "Same day • Private".
            // An empty list gives an empty line.
            Text(item.badges.joinToString(" • "), style = MaterialTheme.typography.labelSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onBookNowClick, modifier = Modifier.testTag("pricing_book_${item.title}")) { Text("Book Now") }
                OutlinedButton(onClick = onLearnMoreClick, modifier = Modifier.testTag("pricing_ask_${item.title}")) { Text("Ask on WhatsApp") }
            }
        }
    }
}

/** Fills the booking form's service with the package's title and opens the booking screen. */
internal class PackageEnrollAction(
    private val viewModel: ClinicViewModel,
    private val item: WebsitePackageItem,
) : () -> Unit {
    /**
     * The package title is used as the service name for the booking form.
     */
    override fun invoke() {
        viewModel.updateBookingForm(serviceName = item.title)
        viewModel.navigateTo(AppNavDestination.APPOINTMENTS)
    }
}

/** Asks about the package on WhatsApp. */
internal class PackageLearnMoreAction(
    private val context: Context,
    private val item: WebsitePackageItem,
) : () -> Unit {
    override fun invoke() {
        ClinicContactUtil.openWhatsApp(context, "Hello, I would like to know more about the ${item.title} (${item.price}).")
    }
}

/** Fills the booking form's service with the price list entry's title and opens the booking screen. */
internal class PricingBookNowAction(
    private val viewModel: ClinicViewModel,
    private val item: WebsitePricingItem,
) : () -> Unit {
    override fun invoke() {
        // The entry's title, which comes from the service name, fills the form before the screen
        // switches to appointments.
        viewModel.updateBookingForm(serviceName = item.title)
        viewModel.navigateTo(AppNavDestination.APPOINTMENTS)
    }
}

/** Asks about the price list entry on WhatsApp. */
internal class PricingLearnMoreAction(
    private val context: Context,
    private val item: WebsitePricingItem,
) : () -> Unit {
    override fun invoke() {
        // The message names the entry and its price range, for example "… about Consultation (NPR
        // 800 - 1,500)."
        ClinicContactUtil.openWhatsApp(context, "Hello, I would like to know more about ${item.title} (${item.priceRange}).")
    }
}
