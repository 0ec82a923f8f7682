/*
 * Flips a symptom when invoked: it writes the inverse of the captured isChecked into the map, then
 * asks the view model to toggle the matching signal id.
 */
package com.example.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.example.ui.viewmodel.ClinicViewModel

/**
 * Toggles a symptom's selection locally in this screen's [selectedSymptoms] map
 * and synchronizes the matching clinical signal flag in [ClinicViewModel].
 */
internal class SymptomToggleAction(
    private val isChecked: Boolean,
    private val selectedSymptoms: SnapshotStateMap<String, Boolean>,
    private val symptom: CommonSymptomDefinition,
    private val viewModel: ClinicViewModel?,
) : () -> Unit {
    override fun invoke() {
        // isChecked is fixed when the action is built, so the write flips the value only if
        // isChecked matched the map at that time.
        selectedSymptoms[symptom.name] = !isChecked
        // Any unlisted name falls through to sym_pep_window, and "Pain" sends sym_dysuria. The
        // local map is updated even when viewModel is null.
        viewModel?.toggleChecklistSymptom(
            symptomId = when (symptom.name) {
                "Discharge" -> "sym_purulent_discharge"
                "Itching" -> "sym_itching"
                "Pain" -> "sym_dysuria"
                "Sores & Blisters" -> "sym_painful_blisters"
                "Rash" -> "sym_rash_palms_soles"
                "Bumps & Warts" -> "sym_warts"
                "Fever & Chills" -> "sym_fever_chills"
                else -> "sym_pep_window"
            }
        )
    }
}
