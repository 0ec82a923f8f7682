/*
 * A JUnit rule that launches MainActivity through a Compose test rule and gives the screen tests
 * shared helpers. The helpers switch tabs, scroll-and-click inside lazy lists, check whether a
 * list contains a tag, and read intents the app started. apply hands everything to the Compose
 * rule, so the activity is created and torn down around each test.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import com.example.ui.viewmodel.ClinicViewModel
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/**
 * The app started from MainActivity, as the launcher starts it, with the screen's ClinicViewModel.
 */
class ClinicAppRule : TestRule {
    val compose = createAndroidComposeRule<MainActivity>()

    override fun apply(base: org.junit.runners.model.Statement, description: org.junit.runner.Description) =
        compose.apply(base, description)

    /**
     * Resolved from the activity's ViewModelStore on every access, so it is the same instance the
     * screen uses, not a fresh one.
     */
    val viewModel: ClinicViewModel get() = ViewModelProvider(compose.activity)[ClinicViewModel::class.java]

    fun tab(name: String) {
        compose.onNodeWithTag("bottom_nav_$name").performClick()
        // Lets the new destination finish recomposing before the caller queries it.
        compose.waitForIdle()
    }

    /** Scrolls the lazy list [list] to the node tagged [tag] and clicks it. */
    fun click(list: String, tag: String) {
        compose.onNodeWithTag(list).performScrollToNode(hasTestTag(tag))
        // The list scroll brings the node into composition; performScrollTo then makes sure it is
        // fully visible before the click.
        compose.onNodeWithTag(tag).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Whether the lazy list [list] holds a node tagged [tag] anywhere along its length. */
    fun isInList(list: String, tag: String): Boolean =
        runCatching { compose.onNodeWithTag(list).performScrollToNode(hasTestTag(tag)) }.isSuccess

    /**
     * Robolectric records activity starts instead of launching them; each call removes and returns
     * the oldest one, or null when none remain.
     */
    fun nextStartedActivity(): Intent? = shadowOf(compose.activity.application).nextStartedActivity
}
