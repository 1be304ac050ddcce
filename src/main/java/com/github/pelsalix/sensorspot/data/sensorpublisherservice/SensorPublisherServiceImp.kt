/*
 * A foreground service that holds one SensorPublisher for as long as it lives. Each start command
 * shows an ongoing notification, then reads the current settings, sensor choice and sampling
 * period once and connects with them, so later settings changes don't reach a running session.
 * Bound clients get the service through LocalBinder and watch connectionState, and stop or
 * onDestroy ends the session.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisherservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.github.pelsalix.sensorspot.data.R
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepository
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState
import com.github.pelsalix.sensorspot.data.sensorpublisher.SensorPublisher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Used both to create the channel and to build the notification; the two must match.
 */
private const val CHANNEL_ID = "sensor_publisher"
/**
 * Reused by every start, so a later start replaces the notification instead of adding a second
 * one.
 */
private const val NOTIFICATION_ID = 1

/**
 * A foreground service that publishes the chosen sensors with the kept settings from its start
 * until [stop].
 */
@AndroidEntryPoint
class SensorPublisherServiceImp : Hilt_SensorPublisherServiceImp() {
    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var sensorsRepository: SensorsRepository

    /**
     * Service-scoped, so this publisher and the scope below are the ones SensorPublisherModule
     * built for this service instance, and the publisher launches on this same scope.
     */
    @Inject
    lateinit var sensorPublisher: SensorPublisher

    @Inject
    lateinit var scope: CoroutineScope

    inner class LocalBinder : Binder() {
        /**
         * Works only within one process: the binder hands out the service object itself.
         */
        val service: SensorPublisherServiceImp get() = this@SensorPublisherServiceImp
    }

    val connectionState: StateFlow<MqttConnectionState> get() = sensorPublisher.connectionState

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Creating a channel that already exists changes nothing, so this can run on every start.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Sensor publishing", NotificationManager.IMPORTANCE_LOW)
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.flare_24dp)
            .setContentTitle("Publishing sensor data")
            .setOngoing(true)
            .build()
        // Called before any suspending work, because a service started with startForegroundService
        // has to enter the foreground promptly.
        startForeground(NOTIFICATION_ID, notification)
        // first() takes only each value current at this moment, so the session runs with the
        // values kept when it started.
        scope.launch {
            sensorPublisher.connect(
                settingsRepository.getMqttConfig().first(),
                sensorsRepository.getSelectedSensors(),
                sensorsRepository.getGpsSelectionState().first(),
                settingsRepository.getSensorSamplingRate().first(),
            )
        }
        // The service is not recreated after its process is killed; a new session needs a new
        // start.
        return START_NOT_STICKY
    }

    /** Disconnects and ends the service. */
    fun stop() {
        sensorPublisher.disconnect()
        // Removes the ongoing notification along with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        // Disconnecting again covers a service destroyed without stop; cancelling the scope then
        // ends any connect or connection-lost coroutine still pending, since the publisher shares
        // this scope.
        sensorPublisher.disconnect()
        scope.cancel()
        super.onDestroy()
    }
}
