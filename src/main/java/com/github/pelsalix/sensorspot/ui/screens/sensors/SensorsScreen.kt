/*
 * Shows a list of sensors with selection checkboxes, followed by a GPS entry, and connects them to
 * a view model. The stateful overload collects the view model's UI state in a lifecycle-aware way
 * and tracks the fine location permission. It forwards every UI event to the view model. The
 * stateless overload only draws the given state and emits events, so the preview can render it
 * from a default state.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors

import android.Manifest
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme
import com.github.pelsalix.sensorspot.ui.screens.sensors.components.GpsItem
import com.github.pelsalix.sensorspot.ui.screens.sensors.components.SensorItem
import com.google.accompanist.permissions.rememberPermissionState

@Composable
fun SensorsScreen(viewModel: SensorScreenViewModel = hiltViewModel()) {
  val screenState by viewModel.uiState.collectAsStateWithLifecycle()
  val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
  // Runs on first composition and again whenever the permission status changes, so the view model
  // re-checks the permission after the user answers the dialog.
  LaunchedEffect(locationPermissionState.status) {
    viewModel.onLocationPermissionStateChange()
  }

  SensorsScreen(
    screenState,
    onEvent = { sensorsScreenEvent ->
      when (sensorsScreenEvent) {
        is SensorsScreenEvent.OnGrantLocationPermissionClick -> {
          // The request is launched here because it needs the composition-scoped permission state;
          // the same event still reaches the view model afterwards.
          locationPermissionState.launchPermissionRequest()
        }

        else -> {}
      }
      viewModel.onEvent(sensorsScreenEvent)
    },
  )
}

@Composable
fun SensorsScreen(state: SensorsScreenState, onEvent: (SensorsScreenEvent) -> Unit) {
  LazyColumn(modifier = Modifier.fillMaxWidth()) {
    // Keys rows by hash so animateItem can follow items as the list changes. A sensor missing from
    // sensorSelectionState shows as unchecked.
    items(items = state.allSensors, key = { it.hashCode() }) { sensor ->
      SensorItem(
        sensor = sensor,
        dedicatedTopics = state.dedicatedTopics,
        mqttTopic = state.mqttTopic,
        modifier = Modifier.animateItem(),
        checked = state.sensorSelectionState[sensor] == true,
        onSensorSelectionChange = { checked ->
          onEvent(
            SensorsScreenEvent.OnSensorItemCheckedChange(sensor = sensor, checked = checked)
          )
        },
      )
    }
    // The GPS row is always placed after all sensor rows.
    item {
      GpsItem(
        checked = state.gpsChecked,
        dedicatedTopics = state.dedicatedTopics,
        mqttTopic = state.mqttTopic,
        onGpsSelectionChange = { checked ->
          onEvent(SensorsScreenEvent.OnGpsItemCheckedChange(checked = checked))
        },
        locationPermissionGranted = state.locationPermissionGranted,
        onGrantLocationPermissionClick = {
          onEvent(SensorsScreenEvent.OnGrantLocationPermissionClick)
        },
      )
    }
  }
}

@Composable
@Preview
fun SensorsScreenContentPreview() {
  SensorSpotTheme { SensorsScreen(onEvent = {}, state = SensorsScreenState()) }
}
