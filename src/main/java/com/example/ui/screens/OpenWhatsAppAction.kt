/*
 * Wraps a WhatsApp launch as a no-argument function: each call hands the stored context and a
 * message naming the stored condition to ClinicContactUtil.openWhatsApp.
 */
package com.example.ui.screens

import android.content.Context
import com.example.data.model.EducationalCondition
import com.example.ui.components.ClinicContactUtil

/**
 * Opens WhatsApp pre-filled with a testing inquiry about the associated condition.
 */
internal class OpenWhatsAppAction(
    private val context: Context,
    private val cond: EducationalCondition,
) : () -> Unit {
    override fun invoke() {
        // The message text is rebuilt from cond.name on every invocation.
        ClinicContactUtil.openWhatsApp(
            context = context,
            customMessage = "Hello Northgate Health Centre, I reviewed ${cond.name} in your symptom checker and want to inquire about testing."
        )
    }
}
