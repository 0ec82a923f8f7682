/*
 * Defines the app's eight navigation destinations, each carrying the fixed label text it is shown
 * with.
 */
package com.example.ui.viewmodel

enum class AppNavDestination(val label: String) {
    HOME("Home"),
    SERVICES("Services"),
    LAB_TESTS("Tests & Cost"),
    SPECIALISTS("Specialists"),
    SYMPTOM_CHECKER("Symptom Checker"),
    APPOINTMENTS("My Bookings"),
    GUIDES_FAQ("Guides & FAQ"),
    EMERGENCY("Emergency 24/7")
}
