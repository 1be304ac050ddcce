/*
 * Ties each bottom-bar tab to its navigation route, icon and label. HomeScreen reads these to draw
 * the bar and to find which tab matches the current destination.
 */
package com.github.pelsalix.sensorspot.ui.screens.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * route is typed Any but holds a Route object. HomeScreen passes it to navigate and compares its
 * class through hasRoute, so it must be a type registered in the NavHost.
 */
sealed class NavItem(
    val route: Any,
    val icon: ImageVector,
    val label: String,
) {
    data object Publish : NavItem(
        route = Route.PublishScreen,
        icon = Icons.Filled.Home,
        label = "Publish",
    )

    data object Sensors : NavItem(
        route = Route.SensorsScreen,
        icon = Icons.AutoMirrored.Filled.List,
        label = "Sensors",
    )

    data object Settings : NavItem(
        route = Route.SettingsScreen,
        icon = Icons.Filled.Settings,
        label = "Settings",
    )

    data object About : NavItem(
        route = Route.AboutScreen,
        icon = Icons.Filled.Info,
        label = "About",
    )
}
