/*
 * Holds the appointments screen's fixed composable pieces as vals of one object, so each lambda is
 * created once and the same instance reaches its slot on every recomposition. The screen takes
 * labels, button contents, icons and the empty-state card from here. Only fixed text and styling
 * live in this object; values that change stay in AppointmentsScreen.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.ClinicAccentGreen
import com.example.ui.theme.ClinicWhatsAppGreen

// Shared composable lambdas used by the appointments screen.
object AppointmentsScreenSingletons {

    /**
     * Header content for a lazy list item. It uses LazyItemScope, not ColumnScope, so it only fits
     * inside a LazyColumn or LazyRow item.
     */
    internal val headerItem: @Composable LazyItemScope.() -> Unit = {
        Text(text = "Confidential Appointment Booking", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text(text = "100% Private. You can use an anonymous alias. Same-day appointments available 9 AM - 9 PM daily.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * The RowScope lambdas fill row-based content slots. The 12 sp and 11 sp sizes keep these
     * labels smaller than the default body text.
     */
    internal val notifyViaWhatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Notify via WhatsApp", color = Color.White, fontSize = 12.sp)
    }

    /**
     * Dismiss keeps the default text colour because it fills an OutlinedButton, while the white
     * label above sits on a green filled button.
     */
    internal val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Dismiss", fontSize = 12.sp)
    }

    /**
     * The plain () -> Unit lambdas fill text-field label, placeholder and icon slots, which take
     * no receiver scope.
     */
    internal val aliasLabel: @Composable () -> Unit = {
        Text(text = "Name or Confidential Alias")
    }

    /**
     * Material text fields show a placeholder only while the field is empty, so this example
     * disappears once the user types.
     */
    internal val aliasPlaceholder: @Composable () -> Unit = {
        Text(text = "e.g. Ramesh or Patient-24")
    }

    /**
     * Tinted with the accent green, the lock sits at the start of the alias field.
     */
    internal val aliasLeadingIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Lock, contentDescription = null, tint = ClinicAccentGreen)
    }

    internal val serviceLabel: @Composable () -> Unit = {
        Text(text = "Service or Test")
    }

    /**
     * This label is called directly inside a Column in the specialist button, not passed to a slot
     * like the others.
     */
    internal val specialistLabel: @Composable () -> Unit = {
        Text(text = "Preferred Specialist")
    }

    /**
     * This is display text only. The value stored when the entry is chosen is set in the screen.
     */
    internal val anySpecialistMenuText: @Composable () -> Unit = {
        Text(text = "Any Available Specialist (Fastest)")
    }

    /**
     * The notes field is not singleLine, so the label and placeholder sit above input that can
     * wrap onto several lines.
     */
    internal val notesLabel: @Composable () -> Unit = {
        Text(text = "Symptoms or Notes (Optional)")
    }

    internal val notesPlaceholder: @Composable () -> Unit = {
        Text(text = "e.g. Need rapid HIV test, exposed yesterday...")
    }

    /**
     * The button's RowScope lays out the icon, the 8 dp spacer and the bold text left to right.
     * The 18 dp icon is smaller than the default 24 dp Material icon.
     */
    internal val confirmBookingButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.CalendarMonth, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Confirm Confidential Booking", fontWeight = FontWeight.Bold)
    }

    /**
     * Card body for the empty state. Its content is centered, and the 20 dp padding on every side
     * keeps it clear of the 12 dp rounded corners.
     */
    internal val emptyAppointmentsCardContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(all = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Icons with a null contentDescription are decorative, so screen readers skip them and
            // read only the text beside them.
            Icon(imageVector = Icons.Default.CalendarMonth, contentDescription = null, modifier = Modifier.size(36.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
            // A 6 dp gap separates the 36 dp icon from the two lines of text.
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = "No saved appointments on this device", fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            // The secondary line is dimmed with onSurfaceVariant and a smaller body style, which
            // ranks it below the headline.
            Text(text = "Book above to track your confidential visit date and time slot.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }

    /**
     * Declared after emptyAppointmentsCardContent on purpose, because the object's vals initialize
     * top to bottom. If this one moved above it, the content reference would still be null when
     * read here.
     */
    internal val emptyAppointmentsItem: @Composable LazyItemScope.() -> Unit = {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f)), content = emptyAppointmentsCardContent)
    }

    /**
     * This is the only icon here with a contentDescription. It has no text beside it, so this
     * label is all a screen reader can announce for it.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete record", modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.error)
    }

    /**
     * Icon is 14 dp, the gap is 4 dp, then the 11 sp label, so the icon roughly matches the text
     * height.
     */
    internal val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Chat, contentDescription = null, modifier = Modifier.size(14.dp), tint = ClinicWhatsAppGreen)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = "WhatsApp", fontSize = 11.sp)
    }

    /**
     * The label uses the theme's error colour, matching the red Cancelled status and the delete
     * icon tint.
     */
    internal val cancelVisitButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel Visit", color = MaterialTheme.colorScheme.error, fontSize = 11.sp)
    }
}
