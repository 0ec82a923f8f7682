/*
 * Unit-tests ClinicRepository's two symptom evaluators without Android. evaluateSymptoms, the
 * questionnaire rule, returns the first branch that matches in priority order.
 * evaluateSymptomChecklist, the catalogue rule, scores conditions and derives urgency, the
 * immediate-action flag, red flags and the summary by separate rules. A stub AppointmentDao
 * satisfies the constructor.
 */
package com.example.data

import com.example.data.local.AppointmentDao
import com.example.data.model.AppointmentEntity
import com.example.data.model.UrgencyLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The two symptom rules of ClinicRepository; they read only the built-in lists.
 */
class ClinicRepositoryRulesTest {
    /**
     * The stub returns an empty flow and does nothing on writes, which is enough to build the
     * repository.
     */
    private val repository = ClinicRepository(object : AppointmentDao {
        override fun getAllAppointments(): Flow<List<AppointmentEntity>> = flowOf(emptyList())
        override suspend fun insertAppointment(appointment: AppointmentEntity) = 0L
        override suspend fun updateStatus(id: Long, status: String) = Unit
        override suspend fun deleteAppointment(appointment: AppointmentEntity) = Unit
    })

    @Test
    fun evaluateSymptomsTakesTheFirstBranchInPriorityOrder() {
        fun check(vararg ids: String) = repository.evaluateSymptoms(ids.toSet())

        // red_bleed outranks both a 72-hour exposure and discharge, so the emergency branch wins.
        val emergency = check("red_bleed", "exp_72h", "discharge")
        assertEquals(UrgencyLevel.EMERGENCY, emergency.urgency)
        assertTrue(emergency.isEmergency)

        // Without the red flag, the PEP branch beats discharge but is same-day and not an
        // emergency.
        val pep = check("exp_72h", "discharge")
        assertEquals(UrgencyLevel.HIGH_PRIORITY_SAME_DAY, pep.urgency)
        assertTrue(pep.title.startsWith("Urgent PEP Window"))
        assertFalse(pep.isEmergency)

        // part_yes with growths, and sores alone, both reach the active-symptoms branch. Growths
        // alone only gets a recommended test, and adding red_rash moves it to the systemic-rash
        // branch.
        assertTrue(check("part_yes", "growths").title.startsWith("Active STI Symptoms"))
        assertTrue(check("sores").title.startsWith("Active STI Symptoms"))
        assertEquals(UrgencyLevel.MODERATE_RECOMMENDED_TEST, check("growths").urgency)
        val rashWithGrowths = check("growths", "red_rash")
        assertEquals(UrgencyLevel.HIGH_PRIORITY_SAME_DAY, rashWithGrowths.urgency)
        assertTrue(rashWithGrowths.title.startsWith("Systemic Rash"))
        // Mild symptoms with an older exposure, and an empty set, both fall through to the routine
        // branch.
        assertEquals(UrgencyLevel.ROUTINE_PREVENTIVE, check("itching", "burning", "exp_1m").urgency)
        assertEquals(UrgencyLevel.ROUTINE_PREVENTIVE, check().urgency)
    }

    @Test
    fun checklistScoresConditionsStrongestFirstInCatalogueOrder() {
        // The unknown id is dropped. Gonorrhea matches both symptoms for a score of 2, while
        // chlamydia and trichomoniasis match one each and keep catalogue order in the tie.
        val evaluation = repository.evaluateSymptomChecklist(setOf("sym_dysuria", "sym_purulent_discharge", "unknown"))
        assertEquals(
            listOf("cond_gonorrhea" to 2, "cond_chlamydia" to 1, "cond_trichomoniasis_bv" to 1),
            evaluation.matchedConditions.map { it.id to it.matchScore }
        )
        // selectedSymptoms follow catalogue order, not the order of the input set.
        assertEquals(listOf("sym_purulent_discharge", "sym_dysuria"), evaluation.selectedSymptoms.map { it.id })
        assertEquals(UrgencyLevel.HIGH_PRIORITY_SAME_DAY, evaluation.urgency)
        assertFalse(evaluation.requiresImmediateAction)
    }

    @Test
    fun checklistUrgencyImmediateActionAndSummaryFollowTheirOwnRules() {
        fun check(vararg ids: String) = repository.evaluateSymptomChecklist(ids.toSet())

        // The PEP-window symptom forces emergency and immediate action even beside a mild symptom,
        // and it is the only red flag listed.
        val pep = check("sym_pep_window", "sym_itching")
        assertEquals(UrgencyLevel.EMERGENCY, pep.urgency)
        assertTrue(pep.requiresImmediateAction)
        assertTrue(pep.summary.startsWith("CRITICAL PEP WINDOW"))
        assertEquals(listOf("Unprotected sexual exposure within the last 72 hours"), pep.redFlags)

        val fever = check("sym_fever_chills")
        assertEquals(UrgencyLevel.HIGH_PRIORITY_SAME_DAY, fever.urgency)
        assertFalse(fever.requiresImmediateAction)
        // Fever alone is same-day without immediate action, but adding a painless chancre sets the
        // flag. The flag therefore does not follow from urgency alone.
        assertTrue(check("sym_fever_chills", "sym_painless_chancre").requiresImmediateAction)

        // Rash plus blisters names Secondary Syphilis in the summary without requiring immediate
        // action. Blisters alone give the same-day summary.
        val rashAndLesion = check("sym_rash_palms_soles", "sym_painful_blisters")
        assertTrue(rashAndLesion.summary.contains("Secondary Syphilis"))
        assertFalse(rashAndLesion.requiresImmediateAction)
        assertTrue(check("sym_painful_blisters").summary.startsWith("SAME-DAY EVALUATION"))

        // Warts and watery discharge each rate a recommended test, and itching alone is routine.
        assertEquals(UrgencyLevel.MODERATE_RECOMMENDED_TEST, check("sym_warts").urgency)
        assertEquals(UrgencyLevel.MODERATE_RECOMMENDED_TEST, check("sym_watery_discharge").urgency)
        assertEquals(UrgencyLevel.ROUTINE_PREVENTIVE, check("sym_itching").urgency)

        // An input with only unknown ids selects nothing and produces the no-symptoms summary.
        val none = check("unknown")
        assertTrue(none.selectedSymptoms.isEmpty())
        assertTrue(none.summary.startsWith("No symptoms selected"))
    }
}
