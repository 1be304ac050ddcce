/*
 * Serializable objects that act as the type-safe navigation routes for the four home tabs.
 */
package com.github.pelsalix.sensorspot.ui.screens.home

import kotlinx.serialization.Serializable

object Route {
    @Serializable
    object PublishScreen

    @Serializable
    object SensorsScreen

    @Serializable
    object SettingsScreen

    @Serializable
    object AboutScreen
}
