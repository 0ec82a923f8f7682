/*
 * Exercises the symptoms screen through ClinicAppRule, which exposes the compose rule and the view
 * model; the @Before step opens the symptoms tab. Clicks and visibility checks go through the
 * rule's click and isInList helpers on the symptom_list container. Each test then checks both
 * view-model state and the text the list shows after scrolling to it. That state covers selected
 * ids, the checklist evaluation, questionnaire answers and results, insights state and the booking
 * form. Separate tests cover the checklist, category and catalogue filters, the condition dialog
 * and booking, the local insights summary, and the questionnaire.
 */
package com.example

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.example.data.model.UrgencyLevel
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.GeminiAiUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SymptomCheckerTest {
    @get:Rule
    val app = ClinicAppRule()

    /**
     * Every element of the symptoms screen is looked up inside this tagged list.
     */
    private val list = "symptom_list"

    @Before
    fun openSymptoms() = app.tab("symptoms")

    @Test
    fun checkingCommonSymptomsEvaluatesAndClearEmptiesAll() {
        // The discharge card maps to sym_purulent_discharge and the pain card maps to sym_dysuria,
        // as the selected-id assertion fixes.
        app.click(list, "symptom_card_discharge")
        app.click(list, "symptom_card_pain")
        assertEquals(setOf("sym_purulent_discharge", "sym_dysuria"), app.viewModel.checklistSelectedIds.value)
        // The evaluation is non-null once a symptom is selected. With both symptoms selected,
        // gonorrhea ranks first and urgency is same-day high priority.
        val evaluation = app.viewModel.checklistEvaluation.value!!
        assertEquals(UrgencyLevel.HIGH_PRIORITY_SAME_DAY, evaluation.urgency)
        assertEquals("cond_gonorrhea", evaluation.matchedConditions.first().id)
        assertTrue(app.isInList(list, "checklist_evaluation"))
        app.compose.onNodeWithText("Urgency: HIGH_PRIORITY_SAME_DAY").assertExists()

        // A second click toggles the pain card off. With only discharge left, the top condition's
        // score drops to 1, one matched symptom.
        app.click(list, "symptom_card_pain")
        assertEquals(setOf("sym_purulent_discharge"), app.viewModel.checklistSelectedIds.value)
        assertEquals(1, app.viewModel.checklistEvaluation.value!!.matchedConditions.first().matchScore)

        // Clear is found by text, so the list is first scrolled to the evaluation section to bring
        // it on screen.
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("checklist_evaluation"))
        app.compose.onNodeWithText("Clear").performClick()
        app.compose.waitForIdle()
        assertTrue(app.viewModel.checklistSelectedIds.value.isEmpty())
        assertNull(app.viewModel.checklistEvaluation.value)
        // After clearing, the checkbox must also read off, so the UI follows the emptied selection
        // set.
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("symptom_checkbox_discharge"))
        app.compose.onNodeWithTag("symptom_checkbox_discharge").assertIsOff()
    }

    @Test
    fun categoryChipsNarrowTheChecklist() {
        // Category chip tags use the lower-cased category name, while the catalogue chips keep its
        // casing. The Exposure & Emergency category keeps fever and hides discharge.
        app.click(list, "filter_chip_exposure & emergency")
        assertTrue(app.isInList(list, "symptom_card_fever"))
        assertFalse(app.isInList(list, "symptom_card_discharge"))
        app.click(list, "filter_chip_all")
        assertTrue(app.isInList(list, "symptom_card_discharge"))
    }

    @Test
    fun catalogueFiltersAndThePepWindowIsAnEmergency() {
        app.click(list, "catalogue_chip_Exposure & Emergency")
        assertFalse(app.isInList(list, "catalogue_sym_dysuria"))
        assertTrue(app.isInList(list, "catalogue_sym_fever_chills"))
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("symptom_search"))
        // The catalogue chip and the search text narrow the list together. With pep typed, the
        // fever-and-chills entry drops out while the PEP-window entry stays.
        app.compose.onNodeWithTag("symptom_search").performTextInput("pep")
        app.compose.waitForIdle()
        assertFalse(app.isInList(list, "catalogue_sym_fever_chills"))

        // Selecting the PEP-window entry makes the evaluation an emergency and shows the warning
        // line. Its catalogue toggle then reads on.
        app.click(list, "catalogue_sym_pep_window")
        assertEquals(UrgencyLevel.EMERGENCY, app.viewModel.checklistEvaluation.value!!.urgency)
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("checklist_evaluation"))
        app.compose.onNodeWithText("⚠ SEEK IMMEDIATE CARE: contact the clinic now.").assertExists()
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("catalogue_sym_pep_window"))
        app.compose.onNodeWithTag("catalogue_sym_pep_window").assertIsOn()
    }

    @Test
    fun matchedConditionBooksAndShowsItsDetails() {
        app.click(list, "symptom_card_discharge")
        // Tapping a matched condition opens its dialog, and Close must dismiss it before booking
        // is tested.
        app.click(list, "condition_cond_gonorrhea")
        app.compose.onNodeWithTag("condition_dialog").assertExists()
        app.compose.onNodeWithText("Close").performClick()
        app.compose.waitForIdle()
        app.compose.onNodeWithTag("condition_dialog").assertDoesNotExist()

        // The expected name is read from the view model's own condition list, so the name is not
        // hard-coded.
        val name = app.viewModel.allEducationalConditions.first { it.id == "cond_gonorrhea" }.name
        // Booking pre-fills the service name and an inquiry note built from that name, then
        // switches to appointments.
        app.click(list, "condition_book_cond_gonorrhea")
        val form = app.viewModel.bookingForm.value
        assertEquals(name, form.serviceName)
        assertEquals("Inquiry regarding $name", form.notes)
        assertEquals(AppNavDestination.APPOINTMENTS, app.viewModel.currentDestination.value)
    }

    @Test
    fun insightsUseTheLocalSummaryAndNeedASymptom() {
        // With no symptom selected, the insights request moves straight to the error state with
        // this message.
        app.click(list, "insights_button")
        assertEquals(GeminiAiUiState.Error("Please select at least one symptom."), app.viewModel.geminiAiState.value)
        app.compose.onNodeWithText("Please select at least one symptom.").assertExists()

        app.click(list, "symptom_card_discharge")
        app.click(list, "symptom_card_pain")
        app.click(list, "insights_button")
        // The summary arrives asynchronously, so the test polls for Success for up to 5 seconds.
        // isLiveAi being false marks the locally built summary, which is labelled as not
        // AI-generated.
        app.compose.waitUntil(5_000) { app.viewModel.geminiAiState.value is GeminiAiUiState.Success }
        val state = app.viewModel.geminiAiState.value as GeminiAiUiState.Success
        assertFalse(state.isLiveAi)
        assertTrue(state.insightText.contains("Gonorrhea & Chlamydia (Urethritis/Cervicitis)"))
        app.compose.onNodeWithTag(list).performScrollToNode(hasTestTag("insights_panel"))
        app.compose.onNodeWithText("Clinic educational summary (not AI-generated)").assertExists()
    }

    @Test
    fun questionnaireNoneExcludesOthersAndPepWinsOverDischarge() {
        // The none answer is exclusive: choosing it drops discharge and sores, and choosing
        // discharge afterwards drops none.
        app.click(list, "option_discharge")
        app.click(list, "option_sores")
        app.click(list, "option_none")
        assertEquals(setOf("none"), app.viewModel.symptomAnswers.value)
        app.click(list, "option_discharge")
        assertEquals(setOf("discharge"), app.viewModel.symptomAnswers.value)

        // Exposure answers replace one another, so exp_72h displaces exp_2w and only one exposure
        // answer remains.
        app.click(list, "option_exp_2w")
        app.click(list, "option_exp_72h")
        assertEquals(setOf("discharge", "exp_72h"), app.viewModel.symptomAnswers.value)
        // Discharge plus a 72-hour exposure yields the PEP title, since that branch outranks
        // discharge.
        app.click(list, "questionnaire_submit")
        val result = app.viewModel.symptomResult.value!!
        assertTrue(result.title.startsWith("Urgent PEP Window Active"))
        assertTrue(app.isInList(list, "questionnaire_result"))

        // Reset empties the answers, nulls the result and removes the result card.
        app.click(list, "questionnaire_reset")
        assertTrue(app.viewModel.symptomAnswers.value.isEmpty())
        assertNull(app.viewModel.symptomResult.value)
        assertFalse(app.isInList(list, "questionnaire_result"))
    }
}
