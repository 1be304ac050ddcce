package com.github.pelsalix.sensorspot.ui.screens.publish.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.github.pelsalix.sensorspot.data.clock.ElapsedTime
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState.Connected
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState.ConnectionError
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState.ConnectionTimeout
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState.Connecting
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState.Disconnected
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme

/**
 * Renders one card whose icon, label and extra rows are all chosen from mqttConnectionState, plus
 * an error-details bottom sheet drawn outside the card. The only state it keeps itself is the two
 * remembered values below, which survive recomposition but not removal of the card from the
 * composition.
 */
@Composable
fun ConnectionStatusCard(
    modifier: Modifier = Modifier,
    mqttConnectionState: MqttConnectionState,
    time: ElapsedTime
) {
    // Opened by the More Details button and closed by dismissing the sheet; nothing else changes
    // it, so the sheet stays open even if the connection state moves on.
    val showSheet = remember { mutableStateOf(false) }
    // Holds the exception of the most recent ConnectionError and is never cleared, so after a
    // later Connected state it still holds the old error.
    val exception: MutableState<Throwable?> = remember { mutableStateOf(null) }
    // Keyed on the state, so the block re-runs each time a new, unequal state arrives; non-error
    // states leave the stored exception untouched. The effect runs after composition, so the value
    // updates one frame after the error is first shown.
    LaunchedEffect(mqttConnectionState) {
        if (mqttConnectionState is ConnectionError) {
            exception.value = mqttConnectionState.exception
        }
    }

    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Used as an expression with no else branch, so it must cover every state subtype; a
            // new subtype needs a branch here and in infoText below.
            val infoImage = when (mqttConnectionState) {
                is Connecting -> Icons.Filled.Info
                is Connected -> Icons.Filled.CheckCircle
                is Disconnected -> Icons.Filled.Info
                is ConnectionError -> Icons.Filled.Warning
                is ConnectionTimeout -> Icons.Filled.Warning
            }
            // The weights 0.2, 0.6 and 0.2 split the row into icon, text column and spinner slot,
            // so the text gets three fifths of the width.
            Icon(
                imageVector = infoImage,
                contentDescription = null,
                modifier = Modifier
                    .weight(0.2F)
                    .fillMaxSize()
                    .padding(10.dp)
            )
            Column(
                modifier = Modifier.weight(0.6F),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Status",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.titleLarge
                )
                val infoText = when (mqttConnectionState) {
                    is Connecting -> "CONNECTING"
                    is Connected -> "CONNECTED"
                    is Disconnected -> "DISCONNECTED"
                    is ConnectionError -> "CONNECTION ERROR"
                    is ConnectionTimeout -> "CONNECTION TIMEOUT"
                }
                // StepBased auto-sizing starts at the bodyMedium size and steps down until the
                // label fits on one line, so a long label such as CONNECTION TIMEOUT shrinks
                // instead of wrapping in a narrow card.
                BasicText(
                    text = infoText,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                    ),
                    maxLines = 1,
                    autoSize = TextAutoSize.StepBased(maxFontSize = MaterialTheme.typography.bodyMedium.fontSize)
                )
            }
            // The box keeps its 0.2 share even when empty, so the icon and text do not move when
            // the spinner appears or disappears.
            Box(
                modifier = Modifier
                    .weight(0.2F)
                    .fillMaxSize()
                    .padding(10.dp),
            ) {
                // This uses an equality check against Connecting, while the when blocks above use
                // type checks.
                if (mqttConnectionState == Connecting) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
        // Shown only while connected; time is re-rendered through its toString on every
        // recomposition caused by a new time value.
        AnimatedVisibility(mqttConnectionState == Connected) {
            Text(
                text = time.toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(textAlign = TextAlign.Center)
            )
        }
        // The details button appears only during an error, but the stored exception outlives it.
        AnimatedVisibility(mqttConnectionState is ConnectionError) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Takes 30 percent of the card width, centered by the surrounding box.
                TextButton(
                    onClick = { showSheet.value = true },
                    modifier = Modifier.fillMaxWidth(0.3F),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Text(text = "More Details")
                }
            }
        }
    }
    // Composed outside the card, so the sheet appears as a modal overlay rather than inside the
    // card layout.
    if (showSheet.value) {
        ModalBottomSheet(onDismissRequest = { showSheet.value = false }) {
            // If no error has been recorded yet, the sheet opens empty. Only the exception's cause
            // is printed, not the exception itself; when the cause is null the fixed fallback text
            // is shown.
            exception.value?.let {
                val body = it.cause?.toString() ?: "Unknow Reason"
                Text(
                    text = body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun InfoCardPreview() {
    // The theme wrapper gives the preview the app's colors and typography; the row inside it has
    // no content.
    SensorSpotTheme {
        Row(
            modifier = Modifier
                .padding(10.dp)
        ) {
        }
    }
}
