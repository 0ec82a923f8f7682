/*
 * Launches outside apps to reach the clinic by phone, WhatsApp or map, each through an implicit
 * intent built from the fixed contact constants. When no installed app can handle an intent,
 * startActivity throws, and each method catches this and shows a Toast with the contact details
 * instead.
 */
package com.example.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object ClinicContactUtil {
    const val PHONE_NUMBER = "+15550100200"
    const val EMAIL = "info@clinic.example"
    const val WHATSAPP_URL = "https://wa.me/15550100200?text=Hello%20Example%20Clinic,%20I%20would%20like%20to%20inquire%20about%20confidential%20medical%20services."
    const val MAP_WEB_URL = "https://maps.google.com/?q=12+Sample+Road,+Sampletown"
    const val MAP_GEO_URL = "geo:0.0,0.0?q=Example+Clinic+Sample+Road+Sampletown"

    fun openDialer(context: Context) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to press call.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$PHONE_NUMBER")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Could not open dialer: $PHONE_NUMBER", Toast.LENGTH_SHORT).show()
        }
    }

    fun openWhatsApp(context: Context, customMessage: String? = null) {
        // A custom message is percent-encoded with Uri.encode so spaces and symbols survive in the
        // query, e.g. "Hi there" becomes text=Hi%20there; null uses the prebuilt WHATSAPP_URL,
        // whose text is already encoded.
        val urlToOpen = if (customMessage != null) {
            "https://wa.me/15550100200?text=${Uri.encode(customMessage)}"
        } else {
            WHATSAPP_URL
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Could not open WhatsApp. Dial $PHONE_NUMBER", Toast.LENGTH_SHORT).show()
        }
    }

    fun openMapDirections(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(MAP_WEB_URL))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Example Clinic: 12 Sample Road, Sampletown", Toast.LENGTH_LONG).show()
        }
    }
}
