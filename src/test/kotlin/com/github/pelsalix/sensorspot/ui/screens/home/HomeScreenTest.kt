/*
 * Drives MainActivity's bottom tab bar. It checks the order of the four tabs and that Publish
 * starts selected. It then taps each tab and checks both the screen's content and the highlighted
 * tab.
 */
package com.github.pelsalix.sensorspot.ui.screens.home

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.pelsalix.sensorspot.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachTabOpensItsScreenPublishFirst() {
        // The test expects the bar's four items to be the only selectable nodes, in bar order.
        val tabs = composeRule.onAllNodes(isSelectable())
        tabs.assertCountEquals(4)
        listOf("Publish", "Sensors", "Settings", "About").forEachIndexed { i, label -> tabs[i].assertTextEquals(label) }
        tabs[0].assertIsSelected()
        composeRule.onNodeWithText("Status").assertIsDisplayed()

        // Each tab is paired with a text that its screen shows. The map keeps insertion order, so
        // Publish comes last and the loop ends where it began.
        mapOf("Sensors" to "GPS", "Settings" to "Broker Address", "About" to "Give Feedback", "Publish" to "Status")
            .forEach { (tab, content) ->
                composeRule.onNodeWithText(tab).performClick()
                // Taking the first match avoids onNodeWithText's failure when a text appears on
                // more than one node.
                composeRule.onAllNodesWithText(content)[0].assertExists()
                composeRule.onNode(isSelectable() and hasText(tab)).assertIsSelected()
            }

        // The shown screen and the highlighted tab both survive the activity's recreation.
        composeRule.onNodeWithText("Settings").performClick()
        // Recreation must restore both the Settings screen and the Settings tab's selection.
        composeRule.activityRule.scenario.recreate()
        composeRule.onNodeWithText("Broker Address").assertExists()
        composeRule.onNode(isSelectable() and hasText("Settings")).assertIsSelected()

        // Back returns to Publish, and the bar follows it.
        composeRule.runOnUiThread { composeRule.activity.onBackPressedDispatcher.onBackPressed() }
        composeRule.onNodeWithText("Status").assertExists()
        // tabs re-queries the tree each time it is used, so this reads the recreated activity's
        // bar, not the old one.
        tabs[0].assertIsSelected()
    }
}
