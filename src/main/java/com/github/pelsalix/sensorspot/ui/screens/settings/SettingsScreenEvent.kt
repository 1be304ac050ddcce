/*
 * Names each settings field the user can edit, one event per field, each carrying only that
 * field's new value. SettingsScreenViewModel.onEvent turns each event into a single-field change.
 * Port, QoS, timeout and sampling rate arrive already as Int, and the sampling rate is stored
 * apart from the MQTT config.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings

sealed interface SettingsScreenEvent {
    data class OnBrokerAddressChange(val brokerAddress: String) : SettingsScreenEvent
    data class OnBrokerPortChange(val brokerPort: Int) : SettingsScreenEvent
    data class OnTopicChange(val topic: String) : SettingsScreenEvent
    data class OnDedicatedTopicsChange(val dedicatedTopics: Boolean) : SettingsScreenEvent
    data class OnQosChange(val qos: Int) : SettingsScreenEvent
    data class OnConnectionTimeoutChange(val connectionTimeoutSecs: Int) : SettingsScreenEvent
    data class OnSensorSamplingRateChange(val sensorSamplingRate: Int) : SettingsScreenEvent
    data class OnUseWebsocketChange(val useWebsocket: Boolean) : SettingsScreenEvent
    data class OnUseSSLChange(val useSSL: Boolean) : SettingsScreenEvent
    data class OnUseCredentialsChange(val useCredentials: Boolean) : SettingsScreenEvent
    data class OnUserNameChange(val userName: String) : SettingsScreenEvent
    data class OnPasswordChange(val password: String) : SettingsScreenEvent
}
