/*
 * Material 3 top app bar whose title, menu and SOS actions all come from the caller. It holds no
 * state, so a click only invokes the lambda that was passed in.
 */
package com.example.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.example.ui.theme.ClinicEmergencyRed

/**
 * The app's top bar: the menu icon opens the drawer, and the SOS action opens the emergency screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClinicTopBar(title: String, onSosClick: () -> Unit, onMenuClick: () -> Unit) {
    // TopAppBar is an experimental Material 3 API, hence the opt-in above.
    TopAppBar(
        title = { Text(text = title, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = onMenuClick) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = "Menu")
            }
        },
        actions = {
            TextButton(onClick = onSosClick) {
                // The SOS action is a text label rather than an icon, coloured with the theme's
                // emergency red so it stands apart from the title.
                Text(text = "SOS", color = ClinicEmergencyRed, fontWeight = FontWeight.ExtraBold)
            }
        }
    )
}
