/*
 * Sealed set of the publish screen's click events, so a when over them can be exhaustive.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish

sealed interface PublishScreenEvent {
    data object OnConnectClick: PublishScreenEvent
    data object OnStopClick: PublishScreenEvent
}
