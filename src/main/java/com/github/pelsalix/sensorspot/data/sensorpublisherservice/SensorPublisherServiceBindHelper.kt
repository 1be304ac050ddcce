/*
 * Lets a view model drive the publisher service without holding it. start starts the service in
 * the foreground and binds to it, stop tells it to stop and unbinds, and connectionState follows
 * whichever service is bound. The bound service sits in a state flow that the connection callbacks
 * set and unbind clears, so the observed state falls back to Disconnected whenever no service is
 * bound.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisherservice

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Starts, binds and stops [SensorPublisherServiceImp] and hands on its connection state. On
 * creation it binds to a service that is already running, without starting one.
 */
class SensorPublisherServiceBindHelper(private val context: Context) {
    private val intent = Intent(context, SensorPublisherServiceImp::class.java)
    private val service = MutableStateFlow<SensorPublisherServiceImp?>(null)
    /**
     * Set from bindService's result, so unbindService is called only for a binding that was made.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The binder is the service's in-process LocalBinder, so the service object itself can
            // be taken from it; any other binder leaves the value null.
            service.value = (binder as? SensorPublisherServiceImp.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service.value = null
        }
    }

    /**
     * flatMapLatest drops the previous service's flow when the bound service changes, so states
     * from a service that is no longer bound are not passed on.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val connectionState: Flow<MqttConnectionState> =
        service.flatMapLatest { it?.connectionState ?: flowOf(MqttConnectionState.Disconnected) }

    init {
        // Flags 0 lack BIND_AUTO_CREATE, so this binding never creates the service.
        bind(0)
    }

    fun start() {
        // After this call the service must call startForeground promptly, which its onStartCommand
        // does.
        ContextCompat.startForegroundService(context, intent)
        bind(Context.BIND_AUTO_CREATE)
    }

    fun stop() {
        service.value?.stop()
        unbind()
    }

    fun unbind() {
        if (bound) context.unbindService(connection)
        bound = false
        // Cleared here because onServiceDisconnected is not called on an ordinary unbind; this
        // makes connectionState turn Disconnected at once.
        service.value = null
    }

    private fun bind(flags: Int) {
        if (!bound) bound = context.bindService(intent, connection, flags)
    }
}
