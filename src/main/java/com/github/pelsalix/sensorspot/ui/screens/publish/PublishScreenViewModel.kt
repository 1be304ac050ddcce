/*
 * Backs the publish screen. It merges the service's connection state, the kept MQTT settings and a
 * running connection timer into one screen state, and turns connect and stop clicks into starting
 * or stopping the publisher service through the bind helper, which it unbinds when the view model
 * is cleared.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.pelsalix.sensorspot.data.clock.ElapsedTime
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState
import com.github.pelsalix.sensorspot.data.sensorpublisherservice.SensorPublisherServiceBindHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class PublishScreenViewModel @Inject constructor(
    private val sensorPublisherServiceBinderHelper: SensorPublisherServiceBindHelper,
    settingsRepository: SettingsRepository,
) : ViewModel() {

    // Counts up once a second from the moment the state turns Connected.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val elapsedTime = sensorPublisherServiceBinderHelper.connectionState.flatMapLatest { state ->
        if (state != MqttConnectionState.Connected) flowOf(ElapsedTime(0, 0, 0))
        else flow {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes;
            // flatMapLatest cancels this loop whenever the state leaves Connected, so each new
            // connection starts from zero.
            val start = SystemClock.elapsedRealtime()
            while (true) {
                // Derived from the start time instead of counting ticks, so drift in delay does
                // not add up; e.g. 3725 s gives 1 h, 2 min, 5 s.
                val seconds = (SystemClock.elapsedRealtime() - start) / 1000
                emit(ElapsedTime(seconds / 3600, seconds / 60 % 60, seconds % 60))
                delay(1000)
            }
        }
    }

    /**
     * combine emits only after all three flows have emitted once, and until then subscribers see
     * the default PublishScreenState; WhileSubscribed(5000) keeps the flows running for 5 s after
     * the last subscriber leaves, so a screen rotation does not restart the timer.
     */
    val uiState: StateFlow<PublishScreenState> = combine(
        sensorPublisherServiceBinderHelper.connectionState,
        settingsRepository.getMqttConfig(),
        elapsedTime,
        ::PublishScreenState,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PublishScreenState())

    fun onEvent(event: PublishScreenEvent) {
        when (event) {
            PublishScreenEvent.OnConnectClick -> sensorPublisherServiceBinderHelper.start()
            PublishScreenEvent.OnStopClick -> sensorPublisherServiceBinderHelper.stop()
        }
    }

    override fun onCleared() {
        // Drops this view model's binding; a service that was started keeps running.
        sensorPublisherServiceBinderHelper.unbind()
    }
}
