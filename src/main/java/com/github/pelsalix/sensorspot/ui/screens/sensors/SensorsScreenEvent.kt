/*
 * Lists the three user actions the sensors screen sends to SensorScreenViewModel.onEvent. A sensor
 * change carries the sensor and its new switch value.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors

import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.DeviceSensor

sealed interface SensorsScreenEvent {
    data class OnSensorItemCheckedChange(val sensor: DeviceSensor, val checked: Boolean) : SensorsScreenEvent
    data class OnGpsItemCheckedChange(val checked: Boolean) : SensorsScreenEvent
    data object OnGrantLocationPermissionClick : SensorsScreenEvent
}
