/*
 * Holds fixed Compose UI content as lambdas stored in object properties, so each lambda is created
 * once and the same instance is handed to composables on every recomposition. One group serves the
 * guides and FAQ list and the other serves the specialists list. Each lambda's receiver type
 * decides which slot it can fill: LazyItemScope for lazy list items, RowScope for button content,
 * and no receiver for plain slots such as Surface content or icons. disclaimerCard is the only
 * entry that composes another entry, passing disclaimerText as its Surface content.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.ClinicWhatsAppGreen

/**
 * Only groups the nested object, so callers reach its members as
 * ComposableSingletons.GuidesAndFaqScreenKt.name.
 */
object ComposableSingletons {
  /** Static composable content shared by the guides and FAQ screen. */
  object GuidesAndFaqScreenKt {
    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item.
     */
    internal val faqTitleItem: @Composable LazyItemScope.() -> Unit = {
      Text(
          text = "Frequently Asked Questions",
          style = MaterialTheme.typography.titleMedium,
          fontWeight = FontWeight.Bold,
      )
      Text(
          text =
              "Find immediate answers regarding testing confidentiality, turnaround times, and costs.",
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }

    /**
     * Takes no receiver, so it fits any plain composable slot, such as a title parameter.
     */
    internal val headerTitle: @Composable () -> Unit = {
      Text(text = "Health Guides & Blog", fontWeight = FontWeight.SemiBold)
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, which lay out their
     * content in a row.
     */
    internal val closeGuideLabel: @Composable RowScope.() -> Unit = {
      Text(text = "Close Guide")
    }

    /**
     * The non-null contentDescription gives screen readers a label, which an icon shown without
     * text needs.
     */
    internal val closeIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
    }

    /**
     * The card reads disclaimerText only when it composes, after this object has finished
     * initializing. That is why the text can be declared below it. Reading it in this property's
     * own initializer instead would get a value that has not been set yet.
     */
    internal val disclaimerCard: @Composable LazyItemScope.() -> Unit = {
      Surface(
          modifier = Modifier.fillMaxWidth(),
          shape = RoundedCornerShape(size = 8.dp),
          color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
          content = disclaimerText,
      )
    }

    /**
     * Has no receiver because Surface's content parameter is a plain composable lambda. The 10.dp
     * padding keeps the text off the edges of the rounded card.
     */
    internal val disclaimerText: @Composable () -> Unit = {
      Text(
          text =
              "Medical Disclaimer: For educational awareness only. Always consult a qualified specialist for personal medical diagnosis and treatment.",
          modifier = Modifier.padding(all = 10.dp),
          fontSize = 11.sp,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }

    /**
     * Follows the same title-plus-subtitle pattern as faqTitleItem, with the subtitle in
     * onSurfaceVariant to set it apart from the bold title.
     */
    internal val stayInformedItem: @Composable LazyItemScope.() -> Unit = {
      Text(
          text = "Stay Informed & Empowered",
          style = MaterialTheme.typography.titleMedium,
          fontWeight = FontWeight.Bold,
      )
      Text(
          text =
              "Scientific, stigma-free sexual health education written by our clinical specialists.",
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }
  }
}

/**
 * Shared composable lambda instances used by the specialists screen.
 */
internal object SpecialistsScreenSingletons {
    /**
     * Each val is built once, so one instance is reused across recompositions. That holds because
     * the body reads only static values.
     */
    internal val bookVisitButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.CalendarMonth,
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text("Book Visit", fontSize = 11.sp)
    }
    /**
     * The 14.dp icon and 4.dp spacer match bookVisitButtonContent so both buttons line up. The
     * tint applies only to the icon, and the text keeps the button's own content color.
     */
    internal val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Chat,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ClinicWhatsAppGreen
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text("WhatsApp", fontSize = 11.sp)
    }
    /**
     * The MaterialTheme values are read when the lambda composes, not when the object is built, so
     * this shared instance still follows the current theme.
     */
    internal val headerItem: @Composable LazyItemScope.() -> Unit = {
        Text("Nepal's #1 Medical Team", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text(
            "Nepal's most trusted sexual health and travel medicine specialists with 15+ years experience, providing world-class confidential care.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
