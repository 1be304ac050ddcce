/*
 * Wraps content in Material 3 with the app's colour schemes, choosing the dark one from the system
 * setting unless the caller passes darkTheme.
 */
package com.github.pelsalix.sensorspot.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only primary, secondary and tertiary are set; every other colour role keeps Material's default.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF00677F),
    secondary = Color(0xFF4B6269),
    tertiary = Color(0xFF5A5C7E),
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF5FD4F8),
    secondary = Color(0xFFB2CBD3),
    tertiary = Color(0xFFC2C3EB),
)

@Composable
fun SensorSpotTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content,
    )
}
