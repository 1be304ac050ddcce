/*
 * Holds the immutable UI state for the publish screen. Its defaults describe a disconnected
 * session with a default MQTT config and zero elapsed time.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish

import com.github.pelsalix.sensorspot.data.clock.ElapsedTime
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState

internal data class PublishScreenState (
    val mqttConnectionState : MqttConnectionState = MqttConnectionState.Disconnected,
    val mqttConfig: MqttConfig = MqttConfig(),
    val elapsedTime: ElapsedTime = ElapsedTime(0, 0, 0),
)
