/*
 * Renders the GPS row of the sensors list as a stateless ListItem: every value comes from the
 * caller, and changes go out through the two callbacks. With dedicated topics on, the supporting
 * line shows the topic gpsTopic builds from the base MQTT topic. Otherwise the row has no
 * supporting line at all.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors.components

import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.github.pelsalix.sensorspot.data.sensorpublisher.gpsTopic
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme

/**
 * The GPS position's row: a switch while the location permission is granted, a button that asks
 * for it otherwise.
 */
@Composable
fun GpsItem(
    checked: Boolean,
    dedicatedTopics: Boolean,
    mqttTopic: String,
    onGpsSelectionChange: (Boolean) -> Unit,
    locationPermissionGranted: Boolean,
    onGrantLocationPermissionClick: () -> Unit,
) {
    // The switch appears only once permission is granted, so the GPS selection cannot be changed
    // from this row before then.
    ListItem(
        headlineContent = { Text("GPS") },
        supportingContent = if (dedicatedTopics) {
            { Text(gpsTopic(mqttTopic)) }
        } else null,
        trailingContent = {
            if (locationPermissionGranted) Switch(checked = checked, onCheckedChange = onGpsSelectionChange)
            else TextButton(
                onClick = onGrantLocationPermissionClick,
                content = ComposableSingletonsGpsItem.grantPermissionText,
            )
        },
    )
}

@Preview
@Composable
private fun GpsItemPreview() {
    SensorSpotTheme(content = ComposableSingletonsGpsItem.gpsItemPreview)
}
