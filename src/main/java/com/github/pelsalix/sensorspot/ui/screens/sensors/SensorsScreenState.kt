/*
 * The sensors screen's state: observable snapshot collections for the sensor list and per-sensor
 * selection, plus plain flags and the base MQTT topic.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.DeviceSensor

/**
 * A copy made without passing the list or map keeps the same collection instances, so in-place
 * edits to them reach every copy.
 */
data class SensorsScreenState(
    val allSensors: SnapshotStateList<DeviceSensor> = mutableStateListOf(),
    val sensorSelectionState: SnapshotStateMap<DeviceSensor, Boolean> = mutableStateMapOf(),
    val locationPermissionGranted: Boolean = false,
    val gpsChecked: Boolean = false,
    val dedicatedTopics: Boolean = false,
    val mqttTopic: String = "android/sensor",
)
