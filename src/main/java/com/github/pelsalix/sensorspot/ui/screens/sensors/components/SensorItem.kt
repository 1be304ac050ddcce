/*
 * Renders one sensor as a stateless ListItem. Its switch reports the new value through
 * onSensorSelectionChange, and the caller owns the checked value and must feed the change back.
 * The topic line comes from DeviceSensor.dedicatedTopic applied to the base MQTT topic, and it is
 * omitted rather than left blank when dedicated topics are off.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors.components

import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.DeviceSensor
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme

/**
 * One sensor with a switch that chooses whether it is published; with dedicated topics on, it
 * shows the topic it is published on.
 */
@Composable
fun SensorItem(
    sensor: DeviceSensor,
    dedicatedTopics: Boolean,
    mqttTopic: String,
    checked: Boolean,
    onSensorSelectionChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        modifier = modifier,
        headlineContent = { Text(sensor.name) },
        supportingContent = if (dedicatedTopics) {
            { Text(sensor.dedicatedTopic(mqttTopic)) }
        } else null,
        trailingContent = { Switch(checked = checked, onCheckedChange = onSensorSelectionChange) },
    )
}

@Preview
@Composable
private fun SensorItemPreview() {
    SensorSpotTheme(content = ComposableSingletonsSensorItem.sensorItemPreview)
}
