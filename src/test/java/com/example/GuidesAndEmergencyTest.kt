/*
 * Robolectric UI tests for the guides-and-FAQ screen and the emergency contact actions. The guide
 * tests navigate directly with ClinicViewModel.navigateTo and pick entries from the view model's
 * own article and FAQ data, then check what the screen shows. The emergency test taps buttons and
 * reads back each recorded intent in the order it was started.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.ui.components.ClinicContactUtil
import com.example.ui.viewmodel.AppNavDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuidesAndEmergencyTest {
    @get:Rule
    val app = ClinicAppRule()

    private val list = "guides_list"

    @Test
    fun articleOpensInTheReaderByParagraphAndCloses() {
        app.viewModel.navigateTo(AppNavDestination.GUIDES_FAQ)
        val article = app.viewModel.articles[1]
        app.click(list, "article_${article.id}")
        app.compose.onNodeWithTag("article_reader").assertExists()
        // Splitting on blank lines gives the paragraphs; this article has two, and each must
        // appear as its own text node.
        val paragraphs = article.body.split("\n\n")
        assertEquals(2, paragraphs.size)
        paragraphs.forEach { app.compose.onNodeWithText(it).assertExists() }

        app.compose.onNodeWithText("Close Guide").performClick()
        app.compose.waitForIdle()
        // Closing the reader clears the selected article in the view model.
        assertNull(app.viewModel.selectedArticle.value)
        app.compose.onNodeWithTag("article_reader").assertDoesNotExist()
    }

    @Test
    fun tappingAQuestionShowsThenHidesItsAnswer() {
        app.viewModel.navigateTo(AppNavDestination.GUIDES_FAQ)
        val faq = app.viewModel.faqs[3]
        app.click(list, "faq_${faq.id}")
        app.compose.onNodeWithText(faq.answer).assertExists()
        // A second tap on the same question collapses it again.
        app.click(list, "faq_${faq.id}")
        app.compose.onNodeWithText(faq.answer).assertDoesNotExist()
    }

    @Test
    fun emergencyCallWhatsAppAndDirectionsStartTheirIntents() {
        // The SOS entry opens the emergency actions that the following clicks use.
        app.compose.onNodeWithText("SOS").performClick()
        app.compose.onNodeWithText("Call Now").performScrollTo().performClick()
        // Each click must start exactly one activity; because intents are popped in order, each
        // assertion sees only its own intent.
        val dial = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+15550100200", dial.dataString)

        app.compose.onNodeWithText("Get Directions").performScrollTo().performClick()
        val map = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals(ClinicContactUtil.MAP_WEB_URL, map.dataString)

        app.compose.onNodeWithText("WhatsApp Us").performScrollTo().performClick()
        val whatsApp = app.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        // Only the wa.me prefix is checked; the number and message that follow are not.
        assertTrue(whatsApp.dataString!!.startsWith("https://wa.me/"))
    }
}
