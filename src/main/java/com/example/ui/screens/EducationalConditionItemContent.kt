/*
 * Renders the card for one educational condition in a lazy list, picked by index. It builds three
 * click actions from that condition and remembers them, so they are rebuilt only when the
 * condition, view model or context changes. The shared detail-selection state is handed only to
 * the detail action.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.data.model.EducationalCondition
import com.example.ui.viewmodel.ClinicViewModel

class EducationalConditionItemContent(
    private val items: List<EducationalCondition>,
    private val viewModel: ClinicViewModel,
    private val context: Context,
    private val selectedConditionForDetail: MutableState<EducationalCondition?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Direct indexing throws if the index is outside items.
        val condition = items[index]
        val onClick = remember(condition) { ConditionDetailAction(condition, selectedConditionForDetail) }
        val onView = remember(viewModel, condition) { BookingAction(viewModel, condition) }
        val onViewResources = remember(context, condition) { OpenWhatsAppAction(context, condition) }
        EducationalConditionCard(condition, onClick, onView, onViewResources)
    }
}
