/*
 * The states a publisher's connection can be in; only ConnectionError carries data, the exception
 * that ended or prevented the connection.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisher

sealed interface MqttConnectionState {
    data object Connecting : MqttConnectionState
    data object Connected : MqttConnectionState
    data object Disconnected : MqttConnectionState
    data class ConnectionError(val exception: Throwable) : MqttConnectionState
    data object ConnectionTimeout : MqttConnectionState
}
