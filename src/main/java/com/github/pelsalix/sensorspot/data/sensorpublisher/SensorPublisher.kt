/*
 * Runs one MQTT session at a time. connect tears down any earlier session, opens a Paho client off
 * the main thread and, once it is connected, registers the sensor and location listeners; their
 * callbacks format each reading and hand it to publish. disconnect undoes all of this, and a lost
 * connection triggers it as well. The client, the job and the config are shared between these
 * paths, and connectionState is what callers observe.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisher

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.DeviceSensor
import com.github.pelsalix.sensorspot.data.utils.LocationPermissionUtil
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/** The topic of the GPS position when every sensor type has a topic of its own. */
fun gpsTopic(baseTopic: String) = "$baseTopic/gps"

/**
 * Connects to the broker that an [MqttConfig] names and, while connected, publishes the chosen
 * sensors' readings and the GPS position. [connectionState] tells how the connection stands.
 */
class SensorPublisher(private val context: Context, private val scope: CoroutineScope) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Starts as Disconnected; connect, disconnect and the connection-lost callback are its only
     * writers.
     */
    private val _connectionState = MutableStateFlow<MqttConnectionState>(MqttConnectionState.Disconnected)
    val connectionState: StateFlow<MqttConnectionState> = _connectionState.asStateFlow()

    /**
     * Set only after open succeeds and cleared in disconnect; publish reads it, so nothing is sent
     * before the connection is up or after it is dropped.
     */
    private var client: MqttAsyncClient? = null
    /**
     * Kept so that disconnect can cancel a connect that is still in progress.
     */
    private var connectJob: Job? = null
    /**
     * Replaced on each connect; publish reads its topic, dedicatedTopics and qos for every
     * reading.
     */
    private var config = MqttConfig()

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Built from the event's sensor, so one listener serves every registered sensor; the
            // values are comma-joined as in 0.1,9.8,0.2, and the per-sensor topic is used only
            // when dedicated topics are on.
            val sensor = DeviceSensor(event.sensor)
            publish(sensor.dedicatedTopic(config.topic), sensor.sensorId, event.values.joinToString(","))
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /**
     * Sends latitude, longitude and altitude joined by commas, under the id gps.
     */
    private val locationListener = LocationListener { location: Location ->
        publish(gpsTopic(config.topic), "gps", "${location.latitude},${location.longitude},${location.altitude}")
    }

    /**
     * Connects with [config], then publishes [sensors] every [samplingRate] microseconds and, if
     * [gps] is chosen and the location permission granted, the position.
     */
    fun connect(config: MqttConfig, sensors: List<DeviceSensor>, gps: Boolean, samplingRate: Int) {
        // Starting with disconnect means a second connect cancels the first one's job, removes its
        // listeners and closes its client, so at most one session exists.
        disconnect()
        this.config = config
        _connectionState.value = MqttConnectionState.Connecting
        // Runs on the injected scope; with the main dispatcher from SensorPublisherModule,
        // everything outside withContext runs on the main thread.
        connectJob = scope.launch {
            // Runs to its end even if Stop comes meanwhile, so that a client it opened gets closed.
            val opened = withContext(Dispatchers.IO + NonCancellable) { runCatching { open(config) } }
            // isActive is false when disconnect or a newer connect cancelled this job during open;
            // the client opened meanwhile is closed here because nothing else holds it, and the
            // state is left as the canceller set it.
            if (!isActive) {
                opened.onSuccess(::close)
                return@launch
            }
            // A failed open becomes ConnectionTimeout when Paho reports a client timeout or a
            // socket timeout is its cause; any other failure, such as a refused connection,
            // becomes ConnectionError carrying the exception.
            opened.onFailure { e ->
                _connectionState.value =
                    if (e is MqttException && (e.reasonCode == MqttException.REASON_CODE_CLIENT_TIMEOUT.toInt() || e.cause is SocketTimeoutException))
                        MqttConnectionState.ConnectionTimeout
                    else MqttConnectionState.ConnectionError(e)
            }.onSuccess {
                // client is set before the state turns Connected and before any listener is
                // registered, so the first reading already finds a client in publish.
                client = it
                _connectionState.value = MqttConnectionState.Connected
                // A chosen sensor the device lacks has no default sensor and is skipped;
                // samplingRate goes to the system as the period in microseconds, e.g. 200000 for
                // about five readings a second, which the system treats as a hint.
                sensors.forEach { sensor ->
                    sensorManager.getDefaultSensor(sensor.type)?.let { androidSensor ->
                        sensorManager.registerListener(sensorListener, androidSensor, samplingRate)
                    }
                }
                // GPS is requested only when fine location permission is granted; without it the
                // session runs with sensors alone, and no error is reported.
                if (gps && LocationPermissionUtil(context).isLocationPermissionGranted()) requestLocationUpdates(samplingRate)
            }
        }
    }

    fun disconnect() {
        // Cancelling first makes a connect that is still inside open close its own client when
        // open returns, because client is not yet set for this method to close.
        connectJob?.cancel()
        // Listeners are removed before the client is closed, so readings stop before the client
        // they would be published on goes away.
        sensorManager.unregisterListener(sensorListener)
        locationManager.removeUpdates(locationListener)
        client?.let(::close)
        client = null
        // Always ends as Disconnected, even when nothing was connected; the connection-lost path
        // overwrites this with ConnectionError afterwards.
        _connectionState.value = MqttConnectionState.Disconnected
    }

    private fun close(mqttClient: MqttAsyncClient) {
        // Disconnects without waiting for in-flight work (quiesce 0) and waits at most 1000 ms for
        // the disconnect; each step is wrapped on its own, so a failed disconnect still lets close
        // run.
        runCatching { mqttClient.disconnectForcibly(0, 1000) }
        runCatching { mqttClient.close(true) }
    }

    /** Opens a client on the broker that [config] names; throws what made it fail. */
    private fun open(config: MqttConfig): MqttAsyncClient {
        // Websocket and SSL pick the URI scheme together: both give wss, websocket alone ws, SSL
        // alone ssl, neither tcp; with the defaults the URI uses tcp on port 1883.
        val scheme = when {
            config.useWebsocket && config.useSSL -> "wss"
            config.useWebsocket -> "ws"
            config.useSSL -> "ssl"
            else -> "tcp"
        }
        val options = MqttConnectOptions().apply {
            // A clean session keeps no state on the broker between connects, which matches the
            // in-memory persistence below.
            isCleanSession = true
            // Paho's own connect timeout, in seconds.
            connectionTimeout = config.connectionTimeoutSecs
            // The most messages that may be sent but not yet completed; past it, Paho's publish
            // throws and publish drops the reading.
            maxInflight = 1000
            if (config.useCredentials) {
                // Credentials are sent only when useCredentials is on; a stored user name and
                // password are ignored otherwise.
                userName = config.userName
                password = config.password.toCharArray()
            }
        }
        // A new client id is generated for each open, and in-flight state lives only in memory.
        val mqttClient = MqttAsyncClient(
            "$scheme://${config.brokerAddress}:${config.brokerPort}",
            MqttAsyncClient.generateClientId(),
            MemoryPersistence()
        )
        mqttClient.setCallback(object : MqttCallback {
            // Paho calls this on its own thread; the work moves onto scope like the other state
            // changes, and ConnectionError is set after disconnect because disconnect sets
            // Disconnected.
            override fun connectionLost(cause: Throwable) {
                scope.launch {
                    disconnect()
                    _connectionState.value = MqttConnectionState.ConnectionError(cause)
                }
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {}

            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        try {
            // Blocks this IO thread until connected or until connectionTimeoutSecs has passed,
            // converted to milliseconds, so 10 s becomes 10000 ms; running out of time throws the
            // client-timeout MqttException that connect reports as ConnectionTimeout.
            mqttClient.connect(options).waitForCompletion(config.connectionTimeoutSecs * 1000L)
        } catch (e: Exception) {
            // A failed connect still closes the client, so its resources are released before the
            // exception reaches connect.
            close(mqttClient)
            throw e
        }
        return mqttClient
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates(samplingRate: Int) {
        // samplingRate is in microseconds and the minimum interval is in milliseconds, so 200000
        // becomes 200 ms; a minimum distance of 0 asks for updates however little the device
        // moves, delivered on the main looper.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, samplingRate / 1000L, 0f, locationListener, Looper.getMainLooper()
        )
    }

    /**
     * Sends [values] on the sensor's own topic with dedicated topics on; otherwise on the shared
     * topic, prefixed with [sensorId] so that readings can be told apart.
     */
    private fun publish(dedicatedTopic: String, sensorId: String, values: String) {
        // No client means no connection, and the reading is dropped.
        val mqttClient = client ?: return
        val (topic, payload) =
            if (config.dedicatedTopics) dedicatedTopic to values else config.topic to "$sensorId:$values"
        try {
            // Sent not retained, at the configured QoS; on the shared topic the payload reads e.g.
            // android.sensor.light:120.0, or gps:lat,lon,alt for the position.
            mqttClient.publish(topic, payload.toByteArray(), config.qos, false)
        } catch (_: MqttException) {
            // A reading that can't be sent now is dropped; the next one follows soon.
        }
    }
}
