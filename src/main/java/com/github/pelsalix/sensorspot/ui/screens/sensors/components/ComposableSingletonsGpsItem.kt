/*
 * Keeps composable lambdas in static fields so a GPS item can be drawn with fixed sample values
 * and do-nothing callbacks; the outer preview wraps the content lambda in a Surface, and the
 * button label lambda runs inside a RowScope.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ComposableSingletonsGpsItem {

  // Preview content: a GPS item with no-op callbacks
  @JvmField
  val gpsItemPreviewContent: @Composable () -> Unit = {
      GpsItem(
          checked = true, onGpsSelectionChange = remember {
              { _: Boolean -> }
          }, dedicatedTopics = true, mqttTopic = "android/sensor",
          locationPermissionGranted = true, onGrantLocationPermissionClick = remember { { } })
  }

  // Label of the permission request button
  @JvmField
  val grantPermissionText: @Composable RowScope.() -> Unit = {
      Text(text = "Grant Permission")
  }

  /**
   * The content field is declared above this one, so it is already set when the object initializes
   * this field.
   */
  @JvmField
  val gpsItemPreview: @Composable () -> Unit = {
      Surface(content = ComposableSingletonsGpsItem.gpsItemPreviewContent)
  }
}
