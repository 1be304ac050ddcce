/*
 * The app's single activity: once Hilt has injected it, it shows the home screen content inside
 * the app theme.
 */
package com.github.pelsalix.sensorspot

import android.os.Bundle
import androidx.activity.compose.setContent
import com.github.pelsalix.sensorspot.ui.SensorSpotTheme
import com.github.pelsalix.sensorspot.ui.screens.home.homeScreenContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so injection is already done.
        setContent { SensorSpotTheme(content = homeScreenContent) }
    }
}
