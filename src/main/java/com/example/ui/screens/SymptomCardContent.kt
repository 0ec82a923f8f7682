/*
 * Lays out one symptom as a row: a checkbox, then a weighted column holding the name, an optional
 * red-flag badge and the description. The checked state comes in from the caller as isChecked and
 * is never held here, while the checkbox's change callback writes the new value into the shared
 * selectedSymptoms map under the symptom's name. The row therefore shows a change only when the
 * caller reads that map again and passes the new isChecked back. As a ColumnScope extension it can
 * be called only inside a Column.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.ClinicEmergencyRed

/**
 * Body of a single symptom card in [SymptomCheckerScreen]'s checklist.
 *
 * The checkbox writes its new state straight into [selectedSymptoms].
 */
@Composable
internal fun ColumnScope.SymptomCardContent(
    symptom: CommonSymptomDefinition,
    isChecked: Boolean,
    selectedSymptoms: SnapshotStateMap<String, Boolean>,
) {
    Row(
        modifier = Modifier
            .padding(14.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The callback is remembered with symptom as its only key, so the same lambda survives
        // recompositions until the symptom changes. The map key is the symptom name, while the
        // test tag uses the lowercased id, so an id of "Fever" gives the tag
        // symptom_checkbox_fever.
        Checkbox(
            checked = isChecked,
            onCheckedChange = remember(symptom) {
                { checked: Boolean -> selectedSymptoms[symptom.name] = checked }
            },
            modifier = Modifier.testTag("symptom_checkbox_${symptom.id.lowercase()}"),
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colorScheme.primary,
            )
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives this column all the width left after the checkbox and the 10dp spacer,
        // so a long description wraps instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the badge to the far end of the title line when it is present;
            // with no badge, the name sits alone at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Bold when checked and SemiBold otherwise marks the selection in the text as well
                // as in the checkbox.
                Text(
                    text = symptom.name,
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = if (isChecked) FontWeight.Bold else FontWeight.SemiBold
                )
                // The badge tint is ClinicEmergencyRed at 15% alpha behind full-strength red text,
                // keeping the label readable.
                if (symptom.isRedFlag) {
                    // The start padding keeps at least a 6dp gap between the badge and a name that
                    // fills the line.
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = ClinicEmergencyRed.copy(alpha = 0.15f),
                        modifier = Modifier.padding(start = 6.dp),
                    ) {
                        Text(
                            text = "🚩 RED FLAG",
                            style = MaterialTheme.typography.labelSmall,
                            color = ClinicEmergencyRed,
                            fontWeight = FontWeight.ExtraBold,
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp)
                        )
                    }
                }
            }
            Spacer(Modifier.height(2.dp))
            // The explicit fontSize and lineHeight override the bodySmall values, fixing the
            // description at 12sp with 16sp lines.
            Text(
                text = symptom.description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
    }
}
