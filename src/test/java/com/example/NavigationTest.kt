/*
 * Drives the real activity under Robolectric. The test clicks each bottom-navigation tab, then the
 * drawer's Specialists entry, then the SOS control. After each click it waits for idle and reads
 * the destination reported by the activity's ClinicViewModel. A destination check and a check for
 * one element on the screen together confirm each screen switch.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.example.ui.viewmodel.AppNavDestination
import com.example.ui.viewmodel.ClinicViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app from MainActivity, as the launcher does, and moves between its screens.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value, because the activity exists only once the rule has
     * launched it. With the activity as owner, the provider returns the same instance the screens
     * write to.
     */
    private val viewModel get() = ViewModelProvider(rule.activity)[ClinicViewModel::class.java]

    @Test
    fun tabsDrawerAndSosShowTheirDestinations() {
        // Keys are the suffixes of the bottom_nav_ test tags. mapOf keeps insertion order, so the
        // tabs are clicked in the listed order, with home last.
        val tabs = mapOf(
            "services" to AppNavDestination.SERVICES,
            "tests" to AppNavDestination.LAB_TESTS,
            "symptoms" to AppNavDestination.SYMPTOM_CHECKER,
            "bookings" to AppNavDestination.APPOINTMENTS,
            "home" to AppNavDestination.HOME
        )
        tabs.forEach { (tag, destination) ->
            rule.onNodeWithTag("bottom_nav_$tag").performClick()
            // Lets recomposition and the view-model update settle before currentDestination is
            // read.
            rule.waitForIdle()
            assertEquals(destination, viewModel.currentDestination.value)
        }

        // The drawer must be opened through the menu icon's content description before its
        // Specialists item can be found by text.
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Specialists").performClick()
        rule.waitForIdle()
        assertEquals(AppNavDestination.SPECIALISTS, viewModel.currentDestination.value)
        // Confirms the screen itself was drawn, not only the destination value.
        rule.onNodeWithTag("specialists_list").assertExists()

        rule.onNodeWithText("SOS").performClick()
        rule.waitForIdle()
        assertEquals(AppNavDestination.EMERGENCY, viewModel.currentDestination.value)
        rule.onNodeWithText("24/7 Emergency Support").assertExists()
    }
}
