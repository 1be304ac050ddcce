package com.github.pelsalix.sensorspot.data.sensorpublisher

/**
 * Everything needed to reach the broker and where to publish. The defaults pass the settings
 * screen's checks.
 */
data class MqttConfig(
    val brokerAddress: String = "localhost",
    val brokerPort: Int = 1883,
    val topic: String = "android/sensor",
    val dedicatedTopics: Boolean = false,
    val qos: Int = 0,
    val connectionTimeoutSecs: Int = 10,
    val useWebsocket: Boolean = false,
    val useSSL: Boolean = false,
    val useCredentials: Boolean = false,
    val userName: String = "",
    val password: String = "",
)
