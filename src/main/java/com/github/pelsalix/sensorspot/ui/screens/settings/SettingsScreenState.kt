package com.github.pelsalix.sensorspot.ui.screens.settings

import com.github.pelsalix.sensorspot.data.repositories.settings.DEFAULT_SENSOR_SAMPLING_RATE
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig

/**
 * [sensorSamplingRate] is the sensors' sampling period in microseconds.
 */
data class SettingsScreenState(
    val mqttConfig: MqttConfig = MqttConfig(),
    val sensorSamplingRate: Int = DEFAULT_SENSOR_SAMPLING_RATE,
)
