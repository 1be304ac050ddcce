/*
 * Keeps composable lambdas in static fields that draw a checked accelerometer item inside a
 * Surface, with its sensor id replaced through copy and a no-op selection callback.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.accelerometer

object ComposableSingletonsSensorItem {

  // Preview content: an active accelerometer item with a no-op callback
  @JvmField
  val sensorItemPreviewContent: @Composable () -> Unit = {
      SensorItem(
          sensor = accelerometer.copy(
              sensorId = "android.sensor.accelerometer"),
          dedicatedTopics = true, mqttTopic = "android/sensor",
          checked = true, onSensorSelectionChange = remember { { _: Boolean -> } })
  }

  /**
   * The content field above is initialized first, so this field never hands Surface a null lambda.
   */
  @JvmField
  val sensorItemPreview: @Composable () -> Unit = {
      Surface(content = ComposableSingletonsSensorItem.sensorItemPreviewContent)
  }
}
