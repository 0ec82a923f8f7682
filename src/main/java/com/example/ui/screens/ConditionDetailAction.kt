package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.EducationalCondition

/**
 * Selects [cond] as the condition whose details are shown.
 */
internal class ConditionDetailAction(
    private val cond: EducationalCondition,
    private val selectedConditionForDetail: MutableState<EducationalCondition?>,
) : () -> Unit {
    override fun invoke() {
        // Replaces any earlier selection; readers of this state recompose to show cond.
        selectedConditionForDetail.value = cond
    }
}
