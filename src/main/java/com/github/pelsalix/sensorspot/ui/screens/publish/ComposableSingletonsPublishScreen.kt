/*
 * Renders PublishScreen for the IDE preview, inside a Surface, with a fixed Connected state, a
 * default MqttConfig and an empty lambda as the second argument, so invoking it does nothing.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState

@Composable
@Preview(showBackground = true)
fun PublishScreenPreview() {
    // Surface draws the theme's background and content color behind the screen.
    Surface {
        PublishScreen(
            PublishScreenState(
                MqttConnectionState.Connected,
                MqttConfig()
            ),
            {}
        )
    }
}
