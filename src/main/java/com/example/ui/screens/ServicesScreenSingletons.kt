/*
 * Holds the fixed composable pieces of the services screen, each in a top-level field. The
 * receiver type of each lambda decides which slot it fits. LazyItemScope pieces go into list
 * items, RowScope pieces into button contents, and the receiver-less ones into icon-button or
 * Surface contents. The confidentiality row is shared by the list notice here and the detail
 * dialog in ServicesScreen.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.ClinicAccentGreen

/**
 * Held in top-level vals so each lambda is built once and the same instance is reused on every
 * recomposition. The LazyItemScope receiver means it can only be invoked inside a lazy list item.
 */
@JvmField val servicesHeaderContent: @Composable (LazyItemScope.() -> Unit) = @Composable {
    Text(text = "Medical Services & Treatments",
        style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
    Text(text = "Discreet, certified outpatient care in Thamel, Kathmandu. From NPR 800.",
        style = MaterialTheme.typography.bodyMedium, color =
        MaterialTheme.colorScheme.onSurfaceVariant)
}
/**
 * The RowScope receiver fits row-shaped slots such as a button's content.
 */
@JvmField val readMoreButtonContent: @Composable (RowScope.() -> Unit) = @Composable {
    Text(text = "Read More")
}
@JvmField val bookButtonContent: @Composable (RowScope.() -> Unit) = @Composable {
    // Decorative, since the "Book" text beside it already labels the button.
    Icon(imageVector = Icons.Default.CalendarMonth, contentDescription = null, modifier =
        Modifier.size(16.dp))
    // A 4dp gap keeps the icon from touching the "Book" text.
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = "Book")
}
/**
 * RowScope lets this be passed straight to a button's content slot.
 */
@JvmField val bookThisServiceButtonContent: @Composable (RowScope.() -> Unit) = @Composable {
    Text(text = "Book This Service")
}
@JvmField val whatsAppInquiryButtonContent: @Composable (RowScope.() -> Unit) = @Composable {
    Text(text = "WhatsApp Inquiry")
}
/**
 * No receiver, because IconButton's content slot takes a plain composable.
 */
@JvmField val closeIconContent: @Composable () -> Unit = @Composable {
    // This icon carries a description because an icon-only close control has no text label for
    // screen readers.
    Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
}
/**
 * The LazyItemScope receiver lets ServiceDetailDialog pass this as a list item's content.
 */
@JvmField val clinicalFeaturesHeaderContent: @Composable (LazyItemScope.() -> Unit) = @Composable {
    Text(text = "Clinical Features & Protocol:",
        style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
}
/**
 * Takes no receiver, unlike its sibling, so the Surface content block below can call it directly.
 */
@JvmField val confidentialityNoticeRowContent: @Composable () -> Unit = @Composable {
    Row(modifier = Modifier.padding(8.dp), horizontalArrangement =
        Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The lock is decorative, since the text beside it carries the message for screen
            // readers.
            Icon(imageVector = Icons.Default.Lock, contentDescription = null, modifier =
                Modifier.size(18.dp), tint = ClinicAccentGreen)
            Spacer(modifier = Modifier.width(8.dp))
            // The notice uses an 11sp font size so it stays as small print.
            Text(text =
                "100% Confidential. Anonymous alias accepted. NMC Registered doctors.",
                color =
                MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp) }
}
@JvmField val confidentialityNoticeItemContent: @Composable (LazyItemScope.() -> Unit) = @Composable {
    // The surface colour is drawn at half alpha, so the list notice is lighter than the one in the
    // dialog.
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color =
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)) {
            // The same row is used in the service dialog, so both places show the same notice.
            confidentialityNoticeRowContent() }
}
