/*
 * Reads and writes the kept MQTT settings and the sampling period; the reading functions return
 * flows, and the writes are suspending calls.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings

import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun getMqttConfig(): Flow<MqttConfig>

    /** Applies [transform] to the kept config and keeps the result, in one step. */
    suspend fun updateMqttConfig(transform: (MqttConfig) -> MqttConfig)

    /** The sensors' sampling period in microseconds. */
    fun getSensorSamplingRate(): Flow<Int>

    /**
     * Takes the period in microseconds, as the getter returns it.
     */
    suspend fun saveSensorSamplingRate(rate: Int)
}
