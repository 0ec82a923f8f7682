/*
 * Draws the booking screen as one lazy list driven by ClinicViewModel. The form fields read the
 * collected bookingForm state and send every edit back through updateBookingForm, so the view
 * model owns all form data. Submitting, dismissing the success card, cancelling and deleting are
 * also handed to view-model calls. Saved appointments arrive as a collected list and render as
 * keyed AppointmentCard rows, and each row can open WhatsApp through ClinicContactUtil with a
 * prefilled message. The only local state is whether the specialist menu is open.
 */
package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.AppointmentEntity
import com.example.ui.components.ClinicContactUtil
import com.example.ui.theme.ClinicAccentGreen
import com.example.ui.theme.ClinicWhatsAppGreen
import com.example.ui.viewmodel.ClinicViewModel

/**
 * The confidential booking form, its success banner and the appointments saved on this device.
 */
@Composable
fun AppointmentsScreen(viewModel: ClinicViewModel, onBack: () -> Unit) {
    // While this screen is composed, system back calls onBack instead of the default back
    // handling.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    // collectAsState without an initial value needs StateFlows, so both values start from the
    // flows' current contents and recompose the screen on each emission.
    val form by viewModel.bookingForm.collectAsState()
    val appointments by viewModel.appointments.collectAsState()
    // The open flag is transient UI state kept with remember, so it resets whenever the screen
    // leaves composition.
    var specialistMenuOpen by remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("appointments_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(content = AppointmentsScreenSingletons.headerItem)
        item {
            // The whole form is a single lazy item, so it is composed and scrolled as one block
            // rather than field by field.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each field is controlled: it shows the form's value and sends edits to
                // updateBookingForm with only the changed argument named, so the other fields keep
                // whatever the view model holds.
                OutlinedTextField(
                    value = form.patientAlias,
                    onValueChange = { viewModel.updateBookingForm(patientAlias = it) },
                    label = AppointmentsScreenSingletons.aliasLabel,
                    placeholder = AppointmentsScreenSingletons.aliasPlaceholder,
                    leadingIcon = AppointmentsScreenSingletons.aliasLeadingIcon,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("booking_alias")
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A chip shows as selected when its label equals form.contactMethod. Tapping
                    // one stores that exact string, which also feeds the contact field's label, so
                    // choosing Email gives the label "Your Email".
                    listOf("WhatsApp", "Phone", "Email").forEach { method ->
                        FilterChip(
                            selected = form.contactMethod == method,
                            onClick = { viewModel.updateBookingForm(contactMethod = method) },
                            label = { Text(method) }
                        )
                    }
                }
                OutlinedTextField(
                    value = form.contactValue,
                    onValueChange = { viewModel.updateBookingForm(contactValue = it) },
                    label = { Text("Your ${form.contactMethod}") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("booking_contact")
                )
                OutlinedTextField(
                    value = form.serviceName,
                    onValueChange = { viewModel.updateBookingForm(serviceName = it) },
                    label = AppointmentsScreenSingletons.serviceLabel,
                    modifier = Modifier.fillMaxWidth().testTag("booking_service")
                )
                // The Box anchors the DropdownMenu to the button, so the menu opens over it while
                // specialistMenuOpen is true.
                Box {
                    OutlinedButton(onClick = { specialistMenuOpen = true }, modifier = Modifier.fillMaxWidth()) {
                        Column {
                            // This label is called directly as content inside the Column, not
                            // passed through a slot parameter.
                            AppointmentsScreenSingletons.specialistLabel()
                            Text(form.specialistName, fontWeight = FontWeight.SemiBold)
                        }
                    }
                    DropdownMenu(expanded = specialistMenuOpen, onDismissRequest = { specialistMenuOpen = false }) {
                        // The first entry stores the fixed string "Any Available Specialist",
                        // which differs from its displayed text with "(Fastest)". Every entry also
                        // closes the menu after storing its choice.
                        DropdownMenuItem(text = AppointmentsScreenSingletons.anySpecialistMenuText, onClick = {
                            viewModel.updateBookingForm(specialistName = "Any Available Specialist")
                            specialistMenuOpen = false
                        })
                        // The remaining entries come from viewModel.specialists and store the
                        // chosen specialist's name, not an id.
                        viewModel.specialists.forEach { specialist ->
                            DropdownMenuItem(text = { Text(specialist.name) }, onClick = {
                                viewModel.updateBookingForm(specialistName = specialist.name)
                                specialistMenuOpen = false
                            })
                        }
                    }
                }
                OutlinedTextField(
                    value = form.visitType,
                    onValueChange = { viewModel.updateBookingForm(visitType = it) },
                    label = { Text("Visit Type") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Date and time slot share a row, and weight(1f) gives each half the width.
                    // The date label asks for yyyy-MM-dd, but the field itself accepts any text.
                    OutlinedTextField(
                        value = form.appointmentDate,
                        onValueChange = { viewModel.updateBookingForm(appointmentDate = it) },
                        label = { Text("Date (yyyy-MM-dd)") },
                        singleLine = true,
                        modifier = Modifier.weight(1f).testTag("booking_date")
                    )
                    OutlinedTextField(
                        value = form.appointmentTimeSlot,
                        onValueChange = { viewModel.updateBookingForm(appointmentTimeSlot = it) },
                        label = { Text("Time Slot") },
                        singleLine = true,
                        modifier = Modifier.weight(1f)
                    )
                }
                OutlinedTextField(
                    value = form.notes,
                    onValueChange = { viewModel.updateBookingForm(notes = it) },
                    label = AppointmentsScreenSingletons.notesLabel,
                    placeholder = AppointmentsScreenSingletons.notesPlaceholder,
                    modifier = Modifier.fillMaxWidth().testTag("booking_notes")
                )
                // The error line appears only while form.errorMessage is non-null.
                form.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.testTag("booking_error")) }
                // The button always calls submitBooking, and the screen does no validation of its
                // own before that call.
                Button(
                    onClick = { viewModel.submitBooking() },
                    modifier = Modifier.fillMaxWidth().testTag("booking_submit"),
                    content = AppointmentsScreenSingletons.confirmBookingButtonContent
                )
            }
        }
        // The success card is added only while form.isSubmitted is true. It reads the live form
        // fields, so it shows the current form values rather than a stored copy.
        if (form.isSubmitted) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth().testTag("booking_success"),
                    colors = CardDefaults.cardColors(containerColor = ClinicAccentGreen.copy(alpha = 0.15f))
                ) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        Text("Booking confirmed for ${form.patientAlias}", fontWeight = FontWeight.Bold)
                        Text("${form.serviceName} • ${form.appointmentDate} • ${form.appointmentTimeSlot}")
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The message is built from the form at click time. For example, alias
                            // Patient-24 and service Blood test give "Alias: Patient-24, Service:
                            // Blood test, ..." followed by the date and slot.
                            Button(
                                onClick = {
                                    ClinicContactUtil.openWhatsApp(
                                        context,
                                        "Hello, I booked a confidential visit. Alias: ${form.patientAlias}, Service: ${form.serviceName}, Date: ${form.appointmentDate}, Slot: ${form.appointmentTimeSlot}."
                                    )
                                },
                                colors = ButtonDefaults.buttonColors(containerColor = ClinicWhatsAppGreen),
                                content = AppointmentsScreenSingletons.notifyViaWhatsAppButtonContent
                            )
                            // Dismissing goes through the view model, and the card leaves the list
                            // only once isSubmitted becomes false.
                            OutlinedButton(onClick = { viewModel.dismissBookingSuccess() }, content = AppointmentsScreenSingletons.dismissButtonContent)
                        }
                    }
                }
            }
        }
        item { Text("My Saved Appointments", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
        // An empty list adds the placeholder card, and items() below then adds nothing, so the
        // placeholder and the rows never show together.
        if (appointments.isEmpty()) {
            item(content = AppointmentsScreenSingletons.emptyAppointmentsItem)
        }
        // Keying by id lets the list keep each card's identity when rows are added or removed, so
        // ids must be unique within the list.
        items(appointments, key = { it.id }) { appointment ->
            AppointmentCard(
                appointment,
                onWhatsApp = {
                    ClinicContactUtil.openWhatsApp(
                        context,
                        "Hello, about my visit (${appointment.patientAlias}): ${appointment.serviceName} on ${appointment.appointmentDate}, ${appointment.appointmentTimeSlot}."
                    )
                },
                onCancel = { viewModel.cancelAppointment(appointment.id) },
                onDelete = { viewModel.deleteAppointment(appointment) }
            )
        }
    }
}

/**
 * Card for one saved appointment. It draws only from the entity and leaves every action to the
 * three callbacks.
 */
@Composable
private fun AppointmentCard(appointment: AppointmentEntity, onWhatsApp: () -> Unit, onCancel: () -> Unit, onDelete: () -> Unit) {
    // Test tags embed the appointment id, so id 7 gives appointment_7 and each row can be targeted
    // on its own.
    Card(modifier = Modifier.fillMaxWidth().testTag("appointment_${appointment.id}")) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(appointment.patientAlias, fontWeight = FontWeight.Bold)
            Text(appointment.serviceName)
            Text("${appointment.specialistName} • ${appointment.visitType}", style = MaterialTheme.typography.bodySmall)
            Text("${appointment.appointmentDate} • ${appointment.appointmentTimeSlot}", style = MaterialTheme.typography.bodySmall)
            // The status is red only when it equals "Cancelled" exactly. Any other value,
            // including a differently cased "cancelled", shows in the accent green.
            Text(
                appointment.status,
                color = if (appointment.status == "Cancelled") MaterialTheme.colorScheme.error else ClinicAccentGreen,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.testTag("appointment_status_${appointment.id}")
            )
            // Notes appear only when non-empty, so an unfilled optional field adds no blank line.
            if (appointment.notes.isNotEmpty()) Text(appointment.notes, style = MaterialTheme.typography.bodySmall)
            Row {
                TextButton(onClick = onWhatsApp, content = AppointmentsScreenSingletons.whatsAppButtonContent)
                // The cancel action is hidden once the status is "Cancelled", while delete stays
                // available in every state.
                if (appointment.status != "Cancelled") {
                    TextButton(onClick = onCancel, modifier = Modifier.testTag("appointment_cancel_${appointment.id}"), content = AppointmentsScreenSingletons.cancelVisitButtonContent)
                }
                IconButton(onClick = onDelete, modifier = Modifier.testTag("appointment_delete_${appointment.id}"), content = AppointmentsScreenSingletons.deleteIcon)
            }
        }
    }
}
