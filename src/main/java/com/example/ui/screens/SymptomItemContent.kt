/*
 * Renders one symptom of a lazy list as a clickable card. The selection shown comes from a shared
 * map keyed by symptom name, and the same map is passed to the toggle action and the card
 * contents. Each recomposition reads the selection once and uses that value for both styling and
 * behaviour.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.ui.viewmodel.ClinicViewModel

class SymptomItemContent(
    private val items: List<CommonSymptomDefinition>,
    private val selectedSymptoms: SnapshotStateMap<String, Boolean>,
    private val viewModel: ClinicViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val symptom = items[index]
        // A name missing from the map, or mapped to false, counts as unselected.
        val isSelected = selectedSymptoms[symptom.name] == true

        // isSelected is a remember key, so the toggle action is rebuilt whenever the selection
        // flips and holds the current state. The map is a constructor field and does not change
        // for this instance.
        val onToggle = remember(isSelected, symptom, viewModel) {
            SymptomToggleAction(
                isChecked = isSelected,
                selectedSymptoms = selectedSymptoms,
                symptom = symptom,
                viewModel = viewModel
            )
        }

        // Selection changes the fill, elevation (2 dp against 0.5 dp) and border. The test tag
        // lowercases the id, so id "Fever" gives symptom_card_fever.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onToggle)
                .testTag("symptom_card_${symptom.id.lowercase()}"),
            colors = CardDefaults.cardColors(
                containerColor = if (isSelected) {
                    MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.35f)
                } else {
                    MaterialTheme.colorScheme.surface
                }
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = if (isSelected) 2.dp else 0.5.dp
            ),
            border = if (isSelected) BorderStroke(1.5.dp, MaterialTheme.colorScheme.primary)
            else BorderStroke(0.5.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)),
            shape = RoundedCornerShape(12.dp)
        ) {
            // The contents get the same isSelected value as the card styling.
            SymptomCardContent(
                symptom = symptom,
                isChecked = isSelected,
                selectedSymptoms = selectedSymptoms
            )
        }
    }
}
