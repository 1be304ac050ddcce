/*
 * Instrumented UI tests that open the settings screen from MainActivity after resetting the stored
 * MQTT config and sampling rate to defaults. Helpers open a row's edit sheet, replace its draft
 * and submit it. The tests check that saved values survive activity recreation, that Update stays
 * disabled for invalid drafts, and that the Use Credentials switch shows and hides the credential
 * rows.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.pelsalix.sensorspot.MainActivity
import com.github.pelsalix.sensorspot.data.repositories.settings.DEFAULT_SENSOR_SAMPLING_RATE
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepositoryImp
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    // The rows with an edit button, in the screen's order.
    private val editable = listOf("Broker Address", "Broker Port", "Topic", "Connection Timeout", "Sensor Sampling Rate", "Username", "Password")

    @Before
    fun openSettingsWithDefaults() {
        // The DataStore lives as long as the process, so each test starts from the defaults.
        runBlocking {
            SettingsRepositoryImp(ApplicationProvider.getApplicationContext(), Dispatchers.IO).run {
                // The lambda ignores the current config and returns a fresh MqttConfig, so every
                // field goes back to its default.
                updateMqttConfig { MqttConfig() }
                saveSensorSamplingRate(DEFAULT_SENSOR_SAMPLING_RATE)
            }
        }
        // The reset runs before this tap, so the screen reads default values.
        composeRule.onNodeWithText("Settings").performClick()
    }

    private fun openSheet(title: String) {
        // The list position picks the matching "Edit" button; for example, "Topic" is index 2, the
        // third button. Indexes 5 and 6 are valid only while the credential rows are shown.
        composeRule.onAllNodesWithContentDescription("Edit")[editable.indexOf(title)].performScrollTo().performClick()
    }

    /**
     * onNode needs exactly one text field on screen, which is the open sheet's.
     */
    private fun typeDraft(text: String) = composeRule.onNode(hasSetTextAction()).performTextReplacement(text)

    private fun edit(title: String, value: String) {
        openSheet(title)
        typeDraft(value)
        composeRule.onNodeWithText("Update").performClick()
        // Waits up to 5000 ms for the submitted value to be shown before the next step runs.
        composeRule.waitUntil(5000) { composeRule.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun editedValuesAreShownAndKept() {
        edit("Broker Address", "broker.test")
        edit("Broker Port", "8883")

        // Recreation discards composition state, so the values found afterwards must come from
        // storage. Settings has to be reopened.
        composeRule.activityRule.scenario.recreate()
        composeRule.onNodeWithText("Settings").performClick()
        composeRule.onNodeWithText("broker.test").assertExists()
        composeRule.onNodeWithText("8883").assertExists()
    }

    @Test
    fun updateIsDisabledWhileTheDraftFailsTheCheck() {
        // Each title's drafts must keep Update disabled. A valid draft is then submitted so the
        // sheet closes before the next title; for example, 65536 is rejected but 65535 is
        // accepted.
        mapOf(
            "Broker Port" to listOf("0", "65536", "abc", ""),
            "Connection Timeout" to listOf("4", "21"),
            "Sensor Sampling Rate" to listOf("-1", "200001"),
        ).forEach { (title, invalid) ->
            openSheet(title)
            invalid.forEach {
                typeDraft(it)
                composeRule.onNodeWithText("Update").assertIsNotEnabled()
            }
            typeDraft(if (title == "Broker Port") "65535" else "5")
            composeRule.onNodeWithText("Update").assertIsEnabled().performClick()
            composeRule.waitForIdle()
        }
    }

    @Test
    fun credentialsAreShownOnlyWhileUseCredentialsIsOn() {
        composeRule.onNodeWithText("Username").assertDoesNotExist()
        // The switch is matched in the unmerged tree through its sibling label text.
        val useCredentials = composeRule.onNode(isToggleable() and hasAnySibling(hasText("Use Credentials")), useUnmergedTree = true)
        useCredentials.performScrollTo().performClick()
        composeRule.waitUntil(5000) { composeRule.onAllNodes(hasText("Password")).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Username").assertExists()

        useCredentials.performClick()
        // A second click hides the rows again.
        composeRule.waitUntil(5000) { composeRule.onAllNodes(hasText("Username")).fetchSemanticsNodes().isEmpty() }
    }
}
