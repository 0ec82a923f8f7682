package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.ClinicWhatsAppGreen

/**
 * Shared composable lambda instances used by the specialists screen.
 */
internal object `ComposableSingletons$SpecialistsScreenKt` {
    /**
     * The first argument is the group key. It must stay unique among these keys and unchanged, or
     * the runtime treats the content as a new group. false marks the lambda as untracked, so one
     * instance is reused across recompositions. That holds because the body reads only static
     * values.
     */
    internal val `lambda$1893224225`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1893224225,
        false,
        {
            // With a null contentDescription, accessibility services skip the icon, and the Text
            // beside it carries the label.
            androidx.compose.material3.Icon(
                imageVector = Icons.Default.CalendarMonth,
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text("Book Visit", fontSize = 11.sp)
        } as @Composable RowScope.() -> Unit
    ) as @Composable RowScope.() -> Unit
    internal val `lambda$-441183069`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -441183069,
        false,
        {
            // The tint overrides the default content colour for this icon only. The label keeps
            // the inherited colour.
            Icon(
                imageVector = Icons.Default.Chat,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = ClinicWhatsAppGreen
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text("WhatsApp", fontSize = 11.sp)
        } as @Composable RowScope.() -> Unit
    ) as @Composable RowScope.() -> Unit
    internal val `lambda$-1001574432`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -1001574432,
        false,
        {
            Text("Nepal's #1 Medical Team", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(
                "Nepal's most trusted sexual health and travel medicine specialists with 15+ years experience, providing world-class confidential care.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        } as @Composable LazyItemScope.() -> Unit
    ) as @Composable LazyItemScope.() -> Unit
}
