/*
 * Shows the publish screen and wires it to its view model. The stateful PublishScreen gets a
 * Hilt-provided PublishScreenViewModel and collects its uiState. On Android 13 and newer it also
 * asks once for notification permission. It then hands the current state and the model's onEvent
 * to the stateless overload. That overload lays out a connection status card above a start/stop
 * button, and the button's clicks are sent back as PublishScreenEvent values.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme
import com.github.pelsalix.sensorspot.ui.screens.publish.components.ConnectionControllerButton
import com.github.pelsalix.sensorspot.ui.screens.publish.components.ConnectionStatusCard
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun PublishScreen(model: PublishScreenViewModel = hiltViewModel()) {
    // Each new state triggers recomposition, and collection pauses while the lifecycle is below
    // STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()

    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
    // skip the request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val notificationPermissionState = rememberPermissionState(
            permission = Manifest.permission.POST_NOTIFICATIONS
        )
        // Keying on Unit runs the request when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { notificationPermissionState.launchPermissionRequest() }
    }

    // Passing plain state and a callback keeps the layout free of the view model, which lets
    // previews render it.
    PublishScreen(state, model::onEvent)
}

@Composable
internal fun PublishScreen(
    state: PublishScreenState,
    onEvent: (PublishScreenEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ConnectionStatusCard(
            modifier = Modifier
                .padding(bottom = 100.dp)
                .fillMaxWidth(0.7f),
            mqttConnectionState = state.mqttConnectionState,
            time = state.elapsedTime
        )

        ConnectionControllerButton(
                modifier = Modifier.size(150.dp),
                connectionState = state.mqttConnectionState,
                onStartButtonClick = { onEvent(PublishScreenEvent.OnConnectClick) },
                onStopButtonClick = { onEvent(PublishScreenEvent.OnStopClick) }
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PublishScreenDisconnectedPreview() {
    // The default state renders the disconnected case with zero elapsed time.
    SensorSpotTheme { PublishScreen(PublishScreenState(), onEvent = {}) }
}
