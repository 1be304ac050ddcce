/*
 * Exposes the settings screen's state and writes edits back to SettingsRepository. The state is
 * derived only from two repository flows, the MQTT config and the sampling rate, so the view model
 * keeps no copy of its own. Each edit is saved, then comes back to the screen through those flows.
 * Every MQTT edit is a read-modify-write through updateMqttConfig that changes a single field.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnBrokerAddressChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnBrokerPortChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnConnectionTimeoutChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnDedicatedTopicsChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnPasswordChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnQosChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnSensorSamplingRateChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnTopicChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUseCredentialsChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUseSSLChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUseWebsocketChange
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenEvent.OnUserNameChange
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsScreenViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * combine emits only after both flows have emitted once, so until then the screen sees the
     * default SettingsScreenState. WhileSubscribed(5000) keeps collecting the repository for five
     * seconds after the last collector leaves, for example across a configuration change, then
     * stops.
     */
    val uiState: StateFlow<SettingsScreenState> = combine(
        settingsRepository.getMqttConfig(),
        settingsRepository.getSensorSamplingRate(),
        ::SettingsScreenState,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SettingsScreenState())

    fun onEvent(event: SettingsScreenEvent) {
        // Each event gets its own coroutine, so onEvent returns before the save finishes.
        viewModelScope.launch {
            // The when covers every subtype of the sealed interface, so a new event without a
            // branch fails to compile. Each lambda copies the config it is handed, not the
            // screen's state, and changes one field.
            when (event) {
                is OnSensorSamplingRateChange -> settingsRepository.saveSensorSamplingRate(event.sensorSamplingRate)
                is OnBrokerAddressChange -> settingsRepository.updateMqttConfig { it.copy(brokerAddress = event.brokerAddress) }
                is OnBrokerPortChange -> settingsRepository.updateMqttConfig { it.copy(brokerPort = event.brokerPort) }
                is OnTopicChange -> settingsRepository.updateMqttConfig { it.copy(topic = event.topic) }
                is OnDedicatedTopicsChange -> settingsRepository.updateMqttConfig { it.copy(dedicatedTopics = event.dedicatedTopics) }
                is OnQosChange -> settingsRepository.updateMqttConfig { it.copy(qos = event.qos) }
                is OnConnectionTimeoutChange -> settingsRepository.updateMqttConfig { it.copy(connectionTimeoutSecs = event.connectionTimeoutSecs) }
                is OnUseWebsocketChange -> settingsRepository.updateMqttConfig { it.copy(useWebsocket = event.useWebsocket) }
                is OnUseSSLChange -> settingsRepository.updateMqttConfig { it.copy(useSSL = event.useSSL) }
                is OnUseCredentialsChange -> settingsRepository.updateMqttConfig { it.copy(useCredentials = event.useCredentials) }
                is OnUserNameChange -> settingsRepository.updateMqttConfig { it.copy(userName = event.userName) }
                is OnPasswordChange -> settingsRepository.updateMqttConfig { it.copy(password = event.password) }
            }
        }
    }
}
