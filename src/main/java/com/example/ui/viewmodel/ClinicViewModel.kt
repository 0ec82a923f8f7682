/*
 * Holds the clinic app's screen state as StateFlows, each backed by a private MutableStateFlow
 * that only this class writes. Catalog lists are read from the repository once, when the view
 * model is built, while appointments come from the repository's flow and are shared only while
 * collected. UI actions rewrite single flows: checklist toggles are evaluated at once,
 * questionnaire answers only on submit, and Gemini requests and booking writes run in
 * viewModelScope. The prefill methods write the booking form first and then switch the destination
 * to the appointments screen.
 */
package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.ClinicRepository
import com.example.data.local.ClinicDatabase
import com.example.data.model.AppointmentEntity
import com.example.data.model.ClinicService
import com.example.data.model.EducationalCondition
import com.example.data.model.FaqItem
import com.example.data.model.HealthArticle
import com.example.data.model.LabTest
import com.example.data.model.PatientReview
import com.example.data.model.PriceComparison
import com.example.data.model.Specialist
import com.example.data.model.SymptomCheckEvaluation
import com.example.data.model.SymptomItem
import com.example.data.model.SymptomQuestion
import com.example.data.model.SymptomResult
import com.example.data.remote.GeminiInsightResult
import com.example.data.remote.GeminiService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel so the Application is available during construction to open the
 * database behind the repository.
 */
class ClinicViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every repository read and write in this class goes through this single instance, built on
     * the appointment DAO.
     */
    private val repository = ClinicRepository(ClinicDatabase.getDatabase(application).appointmentDao())

    private val _currentDestination = MutableStateFlow(AppNavDestination.HOME)
    val currentDestination: StateFlow<AppNavDestination> = _currentDestination.asStateFlow()

    // Static services, specialists, labs, etc from repository
    val services: List<ClinicService> = repository.getServices()
    val specialists: List<Specialist> = repository.getSpecialists()
    val labTests: List<LabTest> = repository.getLabTests()
    val priceComparisons: List<PriceComparison> = repository.getPriceComparisons()
    val reviews: List<PatientReview> = repository.getReviews()
    val articles: List<HealthArticle> = repository.getHealthArticles()
    val faqs: List<FaqItem> = repository.getFaqs()

    // Symptom Checker State
    val symptomQuestions: List<SymptomQuestion> = repository.getSymptomQuestions()

    // Interactive Self-Assessment Checklist
    val allSymptoms: List<SymptomItem> = repository.getAllSymptoms()
    /**
     * Like the lists above, this is read once per view model instance, and its type is inferred
     * from the repository call.
     */
    val allEducationalConditions = repository.getAllEducationalConditions()

    /**
     * A Set, so an id can be selected only once, and an empty set means the checklist has no
     * selection.
     */
    private val _checklistSelectedIds = MutableStateFlow<Set<String>>(emptySet())
    val checklistSelectedIds: StateFlow<Set<String>> = _checklistSelectedIds.asStateFlow()

    /**
     * Only stores the chosen category, with "All" as the starting value; no list here is filtered
     * by it.
     */
    private val _activeSymptomCategory = MutableStateFlow("All")
    val activeSymptomCategory: StateFlow<String> = _activeSymptomCategory.asStateFlow()

    private val _symptomSearchQuery = MutableStateFlow("")
    val symptomSearchQuery: StateFlow<String> = _symptomSearchQuery.asStateFlow()

    /**
     * Null whenever the selection is empty, including after clearChecklist.
     */
    private val _checklistEvaluation = MutableStateFlow<SymptomCheckEvaluation?>(null)
    val checklistEvaluation: StateFlow<SymptomCheckEvaluation?> = _checklistEvaluation.asStateFlow()

    private val _selectedEducationalCondition = MutableStateFlow<EducationalCondition?>(null)
    val selectedEducationalCondition: StateFlow<EducationalCondition?> = _selectedEducationalCondition.asStateFlow()

    // Gemini AI State
    private val geminiService = GeminiService()

    /**
     * Starts Idle and returns to Idle through clearChecklist, dismissGeminiInsights or
     * clearGeminiInsight.
     */
    private val _geminiAiState = MutableStateFlow<GeminiAiUiState>(GeminiAiUiState.Idle)
    val geminiAiState: StateFlow<GeminiAiUiState> = _geminiAiState.asStateFlow()

    // Services filter state
    private val _serviceFilterCategory = MutableStateFlow("All")
    val serviceFilterCategory: StateFlow<String> = _serviceFilterCategory.asStateFlow()

    // Diagnostics state
    private val _testSearchQuery = MutableStateFlow("")
    val testSearchQuery: StateFlow<String> = _testSearchQuery.asStateFlow()
    private val _testFilterCategory = MutableStateFlow("All")
    val testFilterCategory: StateFlow<String> = _testFilterCategory.asStateFlow()

    // Details Modal state
    private val _selectedService = MutableStateFlow<ClinicService?>(null)
    val selectedService: StateFlow<ClinicService?> = _selectedService.asStateFlow()

    private val _selectedSpecialist = MutableStateFlow<Specialist?>(null)
    val selectedSpecialist: StateFlow<Specialist?> = _selectedSpecialist.asStateFlow()

    private val _selectedArticle = MutableStateFlow<HealthArticle?>(null)
    val selectedArticle: StateFlow<HealthArticle?> = _selectedArticle.asStateFlow()

    // Symptom Checker state
    private val _symptomAnswers = MutableStateFlow<Set<String>>(emptySet())
    val symptomAnswers: StateFlow<Set<String>> = _symptomAnswers.asStateFlow()

    private val _symptomResult = MutableStateFlow<SymptomResult?>(null)
    val symptomResult: StateFlow<SymptomResult?> = _symptomResult.asStateFlow()

    // Booking in Room
    val appointments: StateFlow<List<AppointmentEntity>> =
        repository.appointments.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // Booking form starts with today's date preselected
    private val _bookingForm = MutableStateFlow(
        BookingFormState(
            appointmentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        )
    )
    /**
     * The initial date is the current day as yyyy-MM-dd, formatted once when the view model is
     * created.
     */
    val bookingForm: StateFlow<BookingFormState> = _bookingForm.asStateFlow()

    // Navigation logic
    fun navigateTo(destination: AppNavDestination) {
        _currentDestination.value = destination
    }

    // Checklist Actions
    fun setActiveSymptomCategory(cat: String) {
        _activeSymptomCategory.value = cat
    }

    fun setSymptomSearchQuery(query: String) {
        _symptomSearchQuery.value = query
    }

    fun selectEducationalCondition(condition: EducationalCondition?) {
        _selectedEducationalCondition.value = condition
    }

    fun toggleChecklistSymptom(symptomId: String) {
        // Edits a copy and assigns a new set, because StateFlow emits only when the assigned value
        // differs from the current one, so mutating the existing set in place would emit nothing.
        val currentSet = _checklistSelectedIds.value.toMutableSet()
        if (currentSet.contains(symptomId)) {
            currentSet.remove(symptomId)
        } else {
            currentSet.add(symptomId)
        }
        _checklistSelectedIds.value = currentSet

        // Evaluate selection continuously
        if (currentSet.isEmpty()) {
            _checklistEvaluation.value = null
        } else {
            _checklistEvaluation.value = repository.evaluateSymptomChecklist(currentSet)
        }
    }

    /**
     * Resets the selection, its evaluation, the opened condition, the search text and the Gemini
     * state, but keeps the active category.
     */
    fun clearChecklist() {
        _checklistSelectedIds.value = emptySet()
        _checklistEvaluation.value = null
        _selectedEducationalCondition.value = null
        _symptomSearchQuery.value = ""
        _geminiAiState.value = GeminiAiUiState.Idle
    }

    fun fetchGeminiInsights(selectedSymptoms: List<String>, contextNotes: String = "") {
        // An empty list sets an Error right away and launches nothing.
        if (selectedSymptoms.isEmpty()) {
            _geminiAiState.value = GeminiAiUiState.Error("Please select at least one symptom.")
            return
        }

        // Each call starts its own coroutine, so when calls overlap the state shows whichever
        // result arrives last.
        viewModelScope.launch {
            _geminiAiState.value = GeminiAiUiState.Loading

            val result = geminiService.getEducationalInsights(selectedSymptoms, contextNotes)

            when (result) {
                is GeminiInsightResult.Success -> {
                    _geminiAiState.value = GeminiAiUiState.Success(
                        insightText = result.educationalContent,
                        isLiveAi = result.isAiGenerated
                    )
                }
                is GeminiInsightResult.Error -> {
                    // The Error state keeps the service's fallback content alongside the message.
                    _geminiAiState.value = GeminiAiUiState.Error(
                        message = result.message,
                        fallbackInsight = result.fallbackContent
                    )
                }
            }
        }
    }

    fun dismissGeminiInsights() {
        _geminiAiState.value = GeminiAiUiState.Idle
    }

    // Treatments / Service actions
    fun setServiceFilterCategory(category: String) {
        _serviceFilterCategory.value = category
    }

    // Diagnostic actions
    fun setTestSearchQuery(query: String) {
        _testSearchQuery.value = query
    }

    fun setTestFilterCategory(category: String) {
        _testFilterCategory.value = category
    }

    fun selectService(service: ClinicService?) {
        _selectedService.value = service
    }

    fun selectSpecialist(specialist: Specialist?) {
        _selectedSpecialist.value = specialist
    }

    fun selectArticle(article: HealthArticle?) {
        _selectedArticle.value = article
    }

    // Symptom Checker actions
    fun toggleSymptomOption(question: SymptomQuestion, optionId: String) {
        // Only the option ids of this question are removed, so answers to other questions in the
        // shared set stay untouched.
        val currentSet = _symptomAnswers.value.toMutableSet()
        // Multi-select example with options x, y and x_none, with {x} selected: tapping x_none
        // removes all three and adds it, giving {x_none}, and tapping y then removes x_none,
        // giving {y}. Tapping a chosen option removes it.
        if (question.isMultiSelect) {
            if (currentSet.contains(optionId)) {
                currentSet.remove(optionId)
            } else {
                // If "none" selected in multi, deselect others, and vice versa
                if (optionId.endsWith("none")) {
                    question.options.forEach { currentSet.remove(it.id) }
                } else {
                    // Remove "none" if another is chosen
                    question.options.filter { it.id.endsWith("none") }.forEach { currentSet.remove(it.id) }
                }
                currentSet.add(optionId)
            }
        } else {
            // Single-select replaces the question's previous answer, so tapping the chosen option
            // again keeps it selected.
            question.options.forEach { currentSet.remove(it.id) }
            currentSet.add(optionId)
        }
        _symptomAnswers.value = currentSet
    }

    fun submitSymptomCheck() {
        // Evaluates every collected answer across all questions in one call, and only when
        // submitted.
        _symptomResult.value = repository.evaluateSymptoms(_symptomAnswers.value)
    }

    fun resetSymptomChecker() {
        _symptomAnswers.value = emptySet()
        _symptomResult.value = null
    }

    // Booking Actions
    fun updateBookingForm(
        patientAlias: String? = null,
        contactMethod: String? = null,
        contactValue: String? = null,
        serviceName: String? = null,
        specialistName: String? = null,
        visitType: String? = null,
        appointmentDate: String? = null,
        appointmentTimeSlot: String? = null,
        notes: String? = null
    ) {
        // A null argument keeps the current field, so no field can be cleared to null here, though
        // an empty string does overwrite it. Every update also clears errorMessage.
        _bookingForm.value = _bookingForm.value.copy(
            patientAlias = patientAlias ?: _bookingForm.value.patientAlias,
            contactMethod = contactMethod ?: _bookingForm.value.contactMethod,
            contactValue = contactValue ?: _bookingForm.value.contactValue,
            serviceName = serviceName ?: _bookingForm.value.serviceName,
            specialistName = specialistName ?: _bookingForm.value.specialistName,
            visitType = visitType ?: _bookingForm.value.visitType,
            appointmentDate = appointmentDate ?: _bookingForm.value.appointmentDate,
            appointmentTimeSlot = appointmentTimeSlot ?: _bookingForm.value.appointmentTimeSlot,
            notes = notes ?: _bookingForm.value.notes,
            errorMessage = null
        )
    }

    fun prefillBookingForService(service: ClinicService) {
        // Only serviceName changes, so a specialist name left from an earlier prefill stays in the
        // form.
        updateBookingForm(
            serviceName = service.name
        )
        navigateTo(AppNavDestination.APPOINTMENTS)
    }

    fun prefillBookingForSpecialist(specialist: Specialist) {
        // The specialist's specialty is written as the service name, together with the
        // specialist's name.
        updateBookingForm(
            serviceName = specialist.specialty,
            specialistName = specialist.name
        )
        navigateTo(AppNavDestination.APPOINTMENTS)
    }

    fun submitBooking() {
        // Checks the alias first, then the contact value, so only the first failing check's
        // message is shown. Blank means empty or whitespace only.
        val form = _bookingForm.value
        // Basic Validations
        if (form.patientAlias.isBlank()) {
            _bookingForm.value = form.copy(errorMessage = "Please enter a name or confidential alias")
            return
        }
        if (form.contactValue.isBlank()) {
            _bookingForm.value = form.copy(errorMessage = "Please enter your WhatsApp/Phone/Email for confirmation")
            return
        }

        // The entity is built from the snapshot taken before launch, with the alias, contact value
        // and notes trimmed and the status always "Confirmed".
        viewModelScope.launch {
            val appt = AppointmentEntity(
                patientAlias = form.patientAlias.trim(),
                contactMethod = form.contactMethod,
                contactValue = form.contactValue.trim(),
                serviceName = form.serviceName,
                specialistName = form.specialistName,
                visitType = form.visitType,
                appointmentDate = form.appointmentDate,
                appointmentTimeSlot = form.appointmentTimeSlot,
                notes = form.notes.trim(),
                status = "Confirmed"
            )
            // The success state is set only after bookAppointment returns.
            repository.bookAppointment(appt)
            // Update success state
            _bookingForm.value = _bookingForm.value.copy(
                isSubmitted = true,
                errorMessage = null,
                notes = "" // reset optional notes
            )
        }
    }

    fun dismissBookingSuccess() {
        // Only the success flag is reset, and the other fields stay for the next booking.
        _bookingForm.value = _bookingForm.value.copy(isSubmitted = false)
    }

    fun cancelAppointment(id: Long) {
        // Cancelling passes only the id, while deleteAppointment passes the whole entity, and both
        // are launched without waiting for the result.
        viewModelScope.launch {
            repository.cancelAppointment(id)
        }
    }

    fun deleteAppointment(appointment: AppointmentEntity) {
        viewModelScope.launch {
            repository.deleteAppointment(appointment)
        }
    }

    fun getGeminiInsights(symptoms: List<String>) {
        // Passes no context notes, so the default empty string is used.
        fetchGeminiInsights(symptoms)
    }

    /**
     * Resets the Gemini state to Idle through dismissGeminiInsights.
     */
    fun clearGeminiInsight() {
        dismissGeminiInsights()
    }
}
