/*
 * Builds the symptom checker as one scrolling list with four parts: a quick checklist of common
 * symptoms with its evaluation and matched conditions, an insights panel, a searchable symptom
 * catalogue, and a risk questionnaire with its result. Some state is local to the screen: the
 * ticked common symptoms, the quick-checklist category filter and the condition opened in the
 * dialog. Everything else is collected from view-model flows and changed only through view-model
 * calls. The evaluation, insights and questionnaire result appear only once the view model
 * publishes them. Clearing has to reset both the local ticks and the view model's checklist.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.EducationalCondition
import com.example.data.model.SymptomItem
import com.example.ui.theme.ClinicEmergencyRed
import com.example.ui.viewmodel.GeminiAiUiState
import com.example.ui.viewmodel.ClinicViewModel

/**
 * The common symptoms of the quick checklist. SymptomToggleAction maps each name to its catalogue
 * symptom; the red flags follow the catalogue's.
 */
private val commonSymptoms = listOf(
    CommonSymptomDefinition("discharge", "Discharge", "Discharge & Urination", "Thick, yellow or greenish discharge."),
    CommonSymptomDefinition("pain", "Pain", "Discharge & Urination", "Burning or sharp pain when urinating."),
    CommonSymptomDefinition("itching", "Itching", "Pain, Itching & Swelling", "Persistent genital or anal itching."),
    CommonSymptomDefinition("sores", "Sores & Blisters", "Sores, Bumps & Lesions", "Painful blisters or sores that break open."),
    CommonSymptomDefinition("rash", "Rash", "Sores, Bumps & Lesions", "Non-itchy rash on palms and soles.", isRedFlag = true),
    CommonSymptomDefinition("warts", "Bumps & Warts", "Sores, Bumps & Lesions", "Flesh-coloured bumps or growths."),
    CommonSymptomDefinition("fever", "Fever & Chills", "Exposure & Emergency", "High fever, chills or body aches.", isRedFlag = true),
    CommonSymptomDefinition("exposure", "Recent Exposure (72h)", "Exposure & Emergency", "Unprotected sex within the last 72 hours.", isRedFlag = true)
)

/**
 * Quick checklist with its evaluation and matched conditions, educational insights, the whole
 * symptom catalogue and the risk questionnaire, in one scrolling list.
 */
@Composable
fun SymptomCheckerScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    // Takes over system back while this screen is in composition and sends it to onBack.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    // The ticked common symptoms are held only in this remembered map, not in the view model. They
    // are lost when the screen leaves composition.
    val selectedSymptoms = remember { mutableStateMapOf<String, Boolean>() }
    // The quick-checklist filter is also screen-local and starts at "All" each time the screen is
    // entered.
    val activeCategoryFilter = remember { mutableStateOf("All") }
    // A non-null value opens the condition dialog at the end of this function, and null closes it.
    val selectedConditionForDetail = remember { mutableStateOf<EducationalCondition?>(null) }
    val evaluation by viewModel.checklistEvaluation.collectAsState()
    val geminiState by viewModel.geminiAiState.collectAsState()
    val checkedIds by viewModel.checklistSelectedIds.collectAsState()
    val activeSymptomCategory by viewModel.activeSymptomCategory.collectAsState()
    val symptomSearchQuery by viewModel.symptomSearchQuery.collectAsState()
    val answers by viewModel.symptomAnswers.collectAsState()
    val symptomResult by viewModel.symptomResult.collectAsState()

    // The chips are derived from commonSymptoms in first-appearance order: All, Discharge &
    // Urination, Pain, Itching & Swelling, Sores, Bumps & Lesions, and Exposure & Emergency.
    val filterCategories = listOf("All") + commonSymptoms.map { it.category }.distinct()
    // The category is compared ignoring case. For example, "Exposure & Emergency" keeps only fever
    // and recent exposure, and "All" keeps all eight symptoms.
    val shownCommon = commonSymptoms.filter {
        activeCategoryFilter.value == "All" || it.category.equals(activeCategoryFilter.value, ignoreCase = true)
    }
    // With no evaluation yet, the matched list is empty and the condition cards add nothing.
    val matched = evaluation?.matchedConditions.orEmpty()
    val catalogueCategories = listOf("All") + viewModel.allSymptoms.map { it.category }.distinct()
    // A catalogue symptom is kept only if it is in the active category and its name or description
    // contains the query, ignoring case. An empty query matches every symptom.
    val catalogue = viewModel.allSymptoms.filter {
        (activeSymptomCategory == "All" || it.category == activeSymptomCategory) &&
            (it.name.contains(symptomSearchQuery, ignoreCase = true) || it.description.contains(symptomSearchQuery, ignoreCase = true))
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("symptom_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Text("Symptom Checker", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text("Tick what you notice. This is educational guidance, not a diagnosis.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips are built by index, and each one gets the category list together with
                // the screen-local filter state.
                items(filterCategories.size) { index ->
                    with(FilterChipItem(filterCategories, activeCategoryFilter)) { invoke(index) }
                }
            }
        }
        // The common symptoms are keyed by their id strings, which are all different in
        // commonSymptoms. That keeps them valid as keys.
        items(
            shownCommon.size,
            key = SymptomKeyAdapter({ (it as CommonSymptomDefinition).id }, shownCommon),
            contentType = SymptomContentTypeAdapter(SymptomDefaultContentType, shownCommon)
        ) { index ->
            SymptomItemContent(shownCommon, selectedSymptoms, viewModel)(this, index)
        }

        // The evaluation card is added only after the view model publishes an evaluation.
        evaluation?.let { eval ->
            item {
                Card(modifier = Modifier.fillMaxWidth().testTag("checklist_evaluation")) {
                    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Urgency: ${eval.urgency}", fontWeight = FontWeight.Bold)
                        // The red emergency line appears only when the evaluation flags immediate
                        // action. The urgency text is shown either way.
                        if (eval.requiresImmediateAction) {
                            Text(
                                "⚠ SEEK IMMEDIATE CARE: contact the clinic now.",
                                color = ClinicEmergencyRed,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                        Text(eval.summary)
                        eval.redFlags.forEach { Text("🚩 $it", color = ClinicEmergencyRed) }
                        Text(eval.disclaimer, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        // Both resets are needed. The view model's checklist and the screen-local
                        // ticks are separate, so clearing only one would leave stale ticks or a
                        // stale evaluation.
                        OutlinedButton(onClick = {
                            viewModel.clearChecklist()
                            selectedSymptoms.clear()
                        }) { Text("Clear") }
                    }
                }
            }
        }
        // Matched conditions are keyed by condition id, so ids must be unique among them.
        items(
            matched.size,
            key = EducationalConditionKeyAdapter({ (it as EducationalCondition).id }, matched),
            contentType = EducationalConditionContentTypeAdapter(EducationalConditionDefaultContentType, matched)
        ) { index ->
            EducationalConditionItemContent(matched, viewModel, context, selectedConditionForDetail)(this, index)
        }

        item {
            Button(
                onClick = { viewModel.fetchGeminiInsights(selectedSymptoms.filterValues { it }.keys.toList()) },
                modifier = Modifier.testTag("insights_button")
            ) { Text("Get Educational Insights") }
            // The panel is always called, but it draws nothing while the insights state is Idle.
            InsightsPanel(geminiState, onClose = { viewModel.dismissGeminiInsights() })
        }

        item { Text("Symptom Catalogue", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Catalogue chips write the view model's category, unlike the quick-checklist
                // chips above, which change only local state.
                items(catalogueCategories) { cat ->
                    FilterChip(
                        selected = activeSymptomCategory == cat,
                        onClick = { viewModel.setActiveSymptomCategory(cat) },
                        label = { Text(cat) },
                        modifier = Modifier.testTag("catalogue_chip_$cat")
                    )
                }
            }
        }
        item {
            OutlinedTextField(
                value = symptomSearchQuery,
                onValueChange = { viewModel.setSymptomSearchQuery(it) },
                label = { Text("Search symptoms") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("symptom_search")
            )
        }
        // Each catalogue row is keyed by its symptom id. It shows as ticked when that id is in the
        // view model's checked set.
        items(
            catalogue.size,
            key = NestedSymptomKeyAdapter({ (it as SymptomItem).id }, catalogue),
            contentType = NestedSymptomContentTypeAdapter(NestedSymptomDefaultContentType, catalogue)
        ) { index ->
            CatalogueRow(catalogue[index], catalogue[index].id in checkedIds) { viewModel.toggleChecklistSymptom(it) }
        }

        item { Text("Risk Questionnaire", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // Question ids are the item keys, so they must be unique within the list.
        items(viewModel.symptomQuestions, key = { it.id }) { question ->
            Column {
                Text(question.question, fontWeight = FontWeight.SemiBold)
                Text(question.helperText, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                question.options.forEach { option ->
                    val onClick = { viewModel.toggleSymptomOption(question, option.id) }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("option_${option.id}")
                    ) {
                        if (question.isMultiSelect) {
                            // Selection is tested by option id alone against all answers, so
                            // option ids must differ across questions for each control to show its
                            // own state.
                            Checkbox(checked = option.id in answers, onCheckedChange = { onClick() })
                        } else {
                            // Single-choice questions show a radio button. The view model's
                            // toggleSymptomOption decides what a second tap does.
                            RadioButton(selected = option.id in answers, onClick = onClick)
                        }
                        Text(option.label, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Submitting asks the view model for a result, which then appears in the card
                // below once symptomResult is set.
                Button(onClick = { viewModel.submitSymptomCheck() }, modifier = Modifier.testTag("questionnaire_submit")) { Text("Submit") }
                OutlinedButton(onClick = { viewModel.resetSymptomChecker() }, modifier = Modifier.testTag("questionnaire_reset")) { Text("Reset") }
            }
        }
        // The result card exists only while the view model holds a result.
        symptomResult?.let { result ->
            item {
                Card(modifier = Modifier.fillMaxWidth().testTag("questionnaire_result")) {
                    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("Urgency: ${result.urgency}", fontWeight = FontWeight.Bold)
                        // The emergency warning appears only for results flagged as emergencies.
                        // Urgency, title and lists show in every case.
                        if (result.isEmergency) {
                            Text("⚠ EMERGENCY: seek care immediately.", color = ClinicEmergencyRed, fontWeight = FontWeight.ExtraBold)
                        }
                        Text(result.title)
                        result.recommendations.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                        Text("Recommended tests", fontWeight = FontWeight.SemiBold)
                        result.recommendedTests.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
    }

    // The condition dialog follows the screen-local state. Dismissing it or pressing Close sets
    // that state back to null.
    selectedConditionForDetail.value?.let { condition ->
        AlertDialog(
            onDismissRequest = { selectedConditionForDetail.value = null },
            title = { Text(condition.name) },
            text = {
                Column(modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()).testTag("condition_dialog")) {
                    Text(condition.overview)
                    Text("Common symptoms", fontWeight = FontWeight.Bold)
                    condition.commonSymptoms.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                    Text("Incubation: ${condition.incubationPeriod}")
                    Text("Diagnostic tests", fontWeight = FontWeight.Bold)
                    condition.diagnosticTests.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                    Text("Treatment", fontWeight = FontWeight.Bold)
                    Text(condition.treatment)
                    Text("Complications", fontWeight = FontWeight.Bold)
                    Text(condition.complications)
                }
            },
            confirmButton = { TextButton(onClick = { selectedConditionForDetail.value = null }) { Text("Close") } }
        )
    }
}

/**
 * Sets the quick checklist's category filter to [item].
 */
internal class ToggleCategoryFilter(
    private val item: String,
    private val activeCategoryFilter: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Writing the same category again leaves it selected, so tapping the active chip does not
        // switch back to "All".
        activeCategoryFilter.value = item
    }
}

@Composable
internal fun FilterChipLabel(item: String) {
    Text(text = item)
}

@Composable
fun EducationalConditionCard(
    condition: EducationalCondition,
    onClick: () -> Unit,
    onView: () -> Unit,
    onViewResources: () -> Unit
) {
    // A tap on the card body goes to onClick, while the two buttons run their own callbacks.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).testTag("condition_${condition.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(condition.name, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            // The alternative name line is skipped when the string is empty.
            if (condition.alsoKnownAs.isNotEmpty()) {
                Text(condition.alsoKnownAs, style = MaterialTheme.typography.bodySmall)
            }
            // The score is printed as given, for example "Viral • Match score: 3".
            Text("${condition.category} • Match score: ${condition.matchScore}", color = MaterialTheme.colorScheme.primary)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onView, modifier = Modifier.testTag("condition_book_${condition.id}")) { Text("Book Consultation") }
                OutlinedButton(onClick = onViewResources) { Text("WhatsApp") }
            }
        }
    }
}

@Composable
private fun CatalogueRow(symptom: SymptomItem, checked: Boolean, onToggle: (String) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = { onToggle(symptom.id) })
            .testTag("catalogue_${symptom.id}")
    ) {
        // A null onCheckedChange makes the checkbox display-only. Taps go to the row's toggleable
        // instead.
        Checkbox(checked = checked, onCheckedChange = null)
        Column(modifier = Modifier.weight(1f)) {
            Text(symptom.name, fontWeight = FontWeight.SemiBold)
            Text(symptom.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Red-flag symptoms get a red flag at the end of the row.
        if (symptom.isRedFlag) {
            Text("🚩", color = ClinicEmergencyRed)
        }
    }
}

@Composable
private fun InsightsPanel(state: GeminiAiUiState, onClose: () -> Unit) {
    // Each state becomes a heading and body text. Idle returns before anything is drawn, Loading
    // has an empty body, and an Error with no fallback insight gets an empty body as well.
    val (label, text) = when (state) {
        GeminiAiUiState.Idle -> return
        GeminiAiUiState.Loading -> "Preparing insights…" to ""
        is GeminiAiUiState.Success -> (if (state.isLiveAi) "AI-generated insight" else "Clinic educational summary (not AI-generated)") to state.insightText
        is GeminiAiUiState.Error -> state.message to state.fallbackInsight.orEmpty()
    }
    Card(
        modifier = Modifier.fillMaxWidth().testTag("insights_panel"),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(label, fontWeight = FontWeight.Bold)
            // An empty body is skipped, so the Loading state shows only its heading and the close
            // button.
            if (text.isNotEmpty()) Text(text, style = MaterialTheme.typography.bodySmall)
            TextButton(onClick = onClose) { Text("Close Insights") }
        }
    }
}
