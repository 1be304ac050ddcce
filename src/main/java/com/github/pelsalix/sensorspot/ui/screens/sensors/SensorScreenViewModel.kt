/*
 * Holds the sensors screen's state. The list of available sensors is read once at construction.
 * Three collectors started in init keep the per-sensor selection, the GPS switch and the MQTT
 * topic settings in step with the repositories. User events only write to the repositories, and
 * the collected flows carry each change back into the state. Location permission is not observed,
 * so the screen must call onLocationPermissionStateChange whenever the answer may have changed.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepository
import com.github.pelsalix.sensorspot.data.utils.LocationPermissionUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SensorScreenViewModel @Inject constructor(
    private val sensorsRepository: SensorsRepository,
    private val locationPermissionUtil: LocationPermissionUtil,
    settingsRepository: SettingsRepository,
) : ViewModel() {
    /**
     * allSensors is fixed here. Selection changes are written into the existing state's
     * sensorSelectionState map in place, not emitted as a new StateFlow value.
     */
    private val _uiState = MutableStateFlow(
        SensorsScreenState(allSensors = sensorsRepository.getAvailableSensors().toMutableStateList())
    )
    val uiState: StateFlow<SensorsScreenState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            sensorsRepository.getSelectedSensorsAsFlow().collect { selected ->
                // Sensors are kept by type, so every sensor of a chosen type shows as chosen.
                val state = _uiState.value
                // Every listed sensor is written on each emission, so a sensor that was dropped
                // from the saved list goes back to false.
                state.allSensors.forEach { sensor ->
                    state.sensorSelectionState[sensor] = selected.any { it.type == sensor.type }
                }
            }
        }
        viewModelScope.launch {
            sensorsRepository.getGpsSelectionState().collect { checked -> _uiState.update { it.copy(gpsChecked = checked) } }
        }
        viewModelScope.launch {
            settingsRepository.getMqttConfig().collect { config ->
                _uiState.update { it.copy(dedicatedTopics = config.dedicatedTopics, mqttTopic = config.topic) }
            }
        }
    }

    fun onEvent(event: SensorsScreenEvent) {
        when (event) {
            is SensorsScreenEvent.OnSensorItemCheckedChange -> viewModelScope.launch {
                // Drops every saved sensor of the event's type first, so at most one entry per
                // type is kept. For example, checking a second accelerometer replaces the first,
                // and unchecking removes the accelerometer type entirely.
                val selected = sensorsRepository.getSelectedSensors().filter { it.type != event.sensor.type }
                sensorsRepository.saveSelectedSensors(if (event.checked) selected + event.sensor else selected)
            }

            is SensorsScreenEvent.OnGpsItemCheckedChange -> viewModelScope.launch {
                sensorsRepository.saveGpsSelectionState(event.checked)
            }

            // The screen asks for the permission; its answer comes back through
            // onLocationPermissionStateChange.
            SensorsScreenEvent.OnGrantLocationPermissionClick -> {}
        }
    }

    /**
     * Reads the permission afresh on each call. Nothing else updates locationPermissionGranted, so
     * it keeps its earlier value until this runs.
     */
    fun onLocationPermissionStateChange() {
        _uiState.update { it.copy(locationPermissionGranted = locationPermissionUtil.isLocationPermissionGranted()) }
    }
}
