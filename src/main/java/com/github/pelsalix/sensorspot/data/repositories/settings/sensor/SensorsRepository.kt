/*
 * Defines how sensors are listed, how the chosen sensors and the GPS choice are read once or as a
 * stream, and how both are saved.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings.sensor

import kotlinx.coroutines.flow.Flow

interface SensorsRepository {
    fun getAvailableSensors(): List<DeviceSensor>

    suspend fun getSelectedSensors(): List<DeviceSensor>

    fun getSelectedSensorsAsFlow(): Flow<List<DeviceSensor>>

    suspend fun saveSelectedSensors(sensors: List<DeviceSensor>)

    fun getSensor(sensorType: Int): DeviceSensor

    suspend fun saveGpsSelectionState(state: Boolean)

    fun getGpsSelectionState(): Flow<Boolean>
}
