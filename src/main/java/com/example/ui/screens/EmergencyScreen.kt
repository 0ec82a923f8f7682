/*
 * Static, scrollable contact screen. It shows fixed emergency text and the clinic phone constant,
 * and each button hands off to ClinicContactUtil to open the dialer, WhatsApp or map directions.
 * Nothing is read from the passed view model, and back presses go to onBack.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.components.ClinicContactUtil
import com.example.ui.theme.ClinicEmergencyRed
import com.example.ui.theme.ClinicWhatsAppGreen
import com.example.ui.viewmodel.ClinicViewModel

/**
 * The clinic's 24/7 contact: call, WhatsApp or directions.
 */
@Composable
fun EmergencyScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    // verticalScroll comes before padding, so the 16 dp padding lies inside the scrolling content
    // and scrolls with it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("24/7 Emergency Support", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = ClinicEmergencyRed)
        Text("Exposed in the last 72 hours, high fever or severe pain? Contact us now: PEP works best when started early.")
        // Shows ClinicContactUtil.PHONE_NUMBER, so the number comes from that shared constant
        // rather than from a literal here.
        Text("Phone: ${ClinicContactUtil.PHONE_NUMBER}", fontWeight = FontWeight.SemiBold)
        Text("Address: 12 Sample Road, Sampletown")
        Button(
            onClick = { ClinicContactUtil.openDialer(context) },
            colors = ButtonDefaults.buttonColors(containerColor = ClinicEmergencyRed),
            modifier = Modifier.fillMaxWidth()
        ) { Text("Call Now") }
        // WhatsApp opens here with no message argument, unlike the prefilled calls on the booking
        // screen.
        Button(
            onClick = { ClinicContactUtil.openWhatsApp(context) },
            colors = ButtonDefaults.buttonColors(containerColor = ClinicWhatsAppGreen),
            modifier = Modifier.fillMaxWidth()
        ) { Text("WhatsApp Us") }
        // Directions uses an outlined button, which sets it below the two filled contact buttons.
        OutlinedButton(onClick = { ClinicContactUtil.openMapDirections(context) }, modifier = Modifier.fillMaxWidth()) {
            Text("Get Directions")
        }
    }
}
