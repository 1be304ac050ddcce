/*
 * Maps an MqttConnectionState onto one filled icon button. The caller supplies the state and both
 * callbacks. The button derives a single running flag and uses it to pick the callback, the
 * container colour and the icon's content description, so the three always agree.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState
import com.github.pelsalix.sensorspot.ui.R

/**
 * Starts publishing while nothing is connected or connecting, and stops it otherwise; its colour
 * tells which one a tap does.
 */
@Composable
fun ConnectionControllerButton(
    modifier: Modifier = Modifier,
    connectionState: MqttConnectionState,
    onStartButtonClick: () -> Unit,
    onStopButtonClick: () -> Unit,
) {
    // Only Connected and Connecting count as running. Every other state, including an error or
    // timeout, makes a tap call onStartButtonClick.
    val running = connectionState == MqttConnectionState.Connected || connectionState == MqttConnectionState.Connecting
    FilledIconButton(
        onClick = if (running) onStopButtonClick else onStartButtonClick,
        modifier = modifier,
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = if (running) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
        ),
    ) {
        // The content description is how tests and accessibility services find the button. The
        // icon fills the button and is inset by 30 dp of padding.
        Icon(
            painter = painterResource(R.drawable.mode_off_on_24dp),
            contentDescription = if (running) "Stop" else "Start",
            modifier = Modifier.fillMaxSize().padding(30.dp),
        )
    }
}
