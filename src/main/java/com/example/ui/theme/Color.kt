/*
 * Defines three fixed colors for the clinic app, each fully opaque because of its 0xFF alpha byte.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val ClinicAccentGreen = Color(0xFF2E7D32)
val ClinicEmergencyRed = Color(0xFFD32F2F)
val ClinicWhatsAppGreen = Color(0xFF25D366)
