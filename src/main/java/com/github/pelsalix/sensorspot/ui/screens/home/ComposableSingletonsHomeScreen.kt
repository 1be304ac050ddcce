/*
 * Holds composable lambdas, one per screen, that render each screen; four of them are typed as
 * AnimatedContentScope extensions taking a NavBackStackEntry, which they ignore. Publish, sensors
 * and settings branch on LocalInspectionMode: at runtime they call the no-argument screen
 * overloads, while in previews they pass an explicit state object and an empty trailing lambda.
 */
package com.github.pelsalix.sensorspot.ui.screens.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.navigation.NavBackStackEntry
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.fakeSensors
import com.github.pelsalix.sensorspot.ui.screens.about.AboutScreen
import com.github.pelsalix.sensorspot.ui.screens.publish.PublishScreen
import com.github.pelsalix.sensorspot.ui.screens.publish.PublishScreenState
import com.github.pelsalix.sensorspot.ui.screens.sensors.SensorsScreen
import com.github.pelsalix.sensorspot.ui.screens.sensors.SensorsScreenState
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreen
import com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenState

// In inspection mode (previews) the screens get a stateless version with default or fake data.
internal val publishScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    if (!LocalInspectionMode.current) PublishScreen()
    else PublishScreen(PublishScreenState()) { }
}

/**
 * The preview state copies fakeSensors into a snapshot state list, so Compose can observe changes
 * to it.
 */
internal val sensorsScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    if (!LocalInspectionMode.current) SensorsScreen()
    else SensorsScreen(
        SensorsScreenState(
            fakeSensors.toMutableStateList()
        )
    ) { }
}

internal val settingsScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    if (!LocalInspectionMode.current) SettingsScreen()
    else SettingsScreen(SettingsScreenState()) { }
}

/**
 * There is no inspection branch here, so previews and runtime make the same AboutScreen call.
 */
internal val aboutScreenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AboutScreen()
}

/**
 * Unlike the others, this lambda has no scope receiver or back-stack entry parameter.
 */
internal val homeScreenContent: @Composable () -> Unit = {
    HomeScreen()
}
