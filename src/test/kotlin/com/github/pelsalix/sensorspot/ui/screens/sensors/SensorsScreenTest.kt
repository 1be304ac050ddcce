/*
 * Exercises the sensors screen with two shadow sensors, an accelerometer and a gyroscope, with
 * location denied and nothing selected. Tests write settings straight into the repositories and
 * watch the screen follow. They read the repositories back to check what a tap saved. Switches are
 * found in the unmerged tree through a sibling that shows the row's text.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.pelsalix.sensorspot.MainActivity
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepositoryImp
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepositoryImp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(AndroidJUnit4::class)
class SensorsScreenTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * These getters build a fresh repository on the app context at each use.
     */
    private val settings get() = SettingsRepositoryImp(app, Dispatchers.IO)
    private val sensors get() = SensorsRepositoryImp(app, Dispatchers.IO)
    private val composeRule = createAndroidComposeRule<MainActivity>()

    // Runs before the activity launches: the device's sensors and a clean kept state.
    private val setupRule = object : ExternalResource() {
        override fun before() {
            val manager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            listOf(Sensor.TYPE_ACCELEROMETER to "Accel One", Sensor.TYPE_GYROSCOPE to "Gyro Two").forEach { (type, name) ->
                shadowOf(manager).addSensor(ShadowSensor.newInstance(type).also { shadowOf(it).setName(name) })
            }
            // Denying location makes the GPS row start with the Grant Permission button instead of
            // a switch.
            shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
            // Publish asks for it at start; an unanswered request would cancel the location one.
            shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
            // Resets the kept state before the activity reads it, so every test starts with
            // nothing selected, GPS off and dedicated topics off.
            runBlocking {
                sensors.saveSelectedSensors(emptyList())
                sensors.saveGpsSelectionState(false)
                settings.updateMqttConfig { it.copy(dedicatedTopics = false, topic = "test/base") }
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(setupRule).around(composeRule)

    /**
     * A ListItem merges its children, so this matcher only works on the unmerged tree, where the
     * switch and the row's text are separate sibling nodes.
     */
    private fun switchIn(row: String) = isToggleable() and hasAnySibling(hasText(row))

    private fun switchOf(row: String) = composeRule.onNode(switchIn(row), useUnmergedTree = true)

    /**
     * With present = false it waits until nothing matches, for example until a topic line has
     * vanished.
     */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) = composeRule.waitUntil(5_000) {
        composeRule.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun openSensors() {
        composeRule.onNodeWithText("Sensors").performClick()
        waitFor(hasText("GPS"))
    }

    @Test
    fun selectionIsListedAndKeptAcrossRecreation() {
        openSensors()
        waitFor(hasText("Accel One"))
        waitFor(hasText("Gyro Two"))
        // The click saves through the view model, and the switch turns on only after the
        // repository flow reports back, so the test waits rather than asserting at once.
        switchOf("Accel One").assertIsOff().performClick()
        waitFor(switchIn("Accel One") and isOn())
        switchOf("Gyro Two").assertIsOff()
        // Recreation builds the screen again, so the switch's on state must now come from the kept
        // selection.
        composeRule.activityRule.scenario.recreate()
        openSensors()
        waitFor(switchIn("Accel One") and isOn())
        switchOf("Gyro Two").assertIsOff()
        // Exactly one type was saved, the accelerometer's, and the gyroscope stayed unselected.
        assertEquals(listOf(Sensor.TYPE_ACCELEROMETER), runBlocking { sensors.getSelectedSensors() }.map { it.type })
    }

    @Test
    fun dedicatedTopicsShowEachRowsTopic() {
        openSensors()
        waitFor(hasText("Accel One"))
        // The config changes after the screen is already shown, so the rows must follow the
        // settings flow live. Each topic is the base topic plus a per-row suffix.
        runBlocking { settings.updateMqttConfig { it.copy(dedicatedTopics = true, topic = "my/topic") } }
        val topics = listOf("my/topic/accelerometer", "my/topic/gyroscope", "my/topic/gps")
        topics.forEach { waitFor(hasText(it)) }
        runBlocking { settings.updateMqttConfig { it.copy(dedicatedTopics = false) } }
        topics.forEach { waitFor(hasText(it), present = false) }
    }

    @Test
    fun gpsAsksForLocationPermissionThenShowsSwitch() {
        openSensors()
        waitFor(hasText("Grant Permission"))
        // The second argument is useUnmergedTree. No GPS switch may exist while permission is
        // denied.
        assertEquals(0, composeRule.onAllNodes(switchIn("GPS"), true).fetchSemanticsNodes().size)
        composeRule.onNodeWithText("Grant Permission").performClick()
        composeRule.waitForIdle()
        val request = shadowOf(composeRule.activity).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Robolectric delivers no answer by itself, so the test grants the permission, then calls
        // onRequestPermissionsResult with the recorded request code.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        composeRule.runOnUiThread {
            composeRule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        }
        waitFor(switchIn("GPS"))
        waitFor(hasText("Grant Permission"), present = false)
        // The switch appears unchecked because the setup reset the GPS selection to false.
        switchOf("GPS").assertIsOff()
    }
}
