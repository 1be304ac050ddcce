package com.github.pelsalix.sensorspot.ui.screens.publish

import android.Manifest
import android.content.ComponentName
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.pelsalix.sensorspot.MainActivity
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepositoryImp
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.DeviceSensor
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepositoryImp
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConnectionState
import com.github.pelsalix.sensorspot.data.sensorpublisherservice.SensorPublisherServiceImp
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(AndroidJUnit4::class)
class PublishScreenTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var host: ServiceController<SensorPublisherServiceImp>
    /**
     * Built here but placed inside rules, so the activity launches only after the service and its
     * binder exist.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    // Plays the device: the service exists and its binder is registered before the screen binds.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Only created, not started. The start command comes later in tapStart, with the
            // intent the screen sent.
            host = Robolectric.buildService(SensorPublisherServiceImp::class.java).create()
            // Robolectric hands this binder to any bindService call for the component, so the
            // screen talks to this very service instance.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, SensorPublisherServiceImp::class.java), host.get().onBind(null))
        }

        // As the outer rule, this runs after the activity has closed.
        override fun after() { host.destroy() }
    }).around(compose)

    private val sensorManager get() = app.getSystemService(SensorManager::class.java)
    private val service get() = host.get()

    private fun settings(config: MqttConfig, sensors: List<DeviceSensor> = emptyList(), gps: Boolean = false) = runBlocking {
        // Seeds the stored settings before Start is tapped. The value 200000 is the sampling
        // period in microseconds.
        SettingsRepositoryImp(app, Dispatchers.IO).run { updateMqttConfig { config }; saveSensorSamplingRate(200000) }
        SensorsRepositoryImp(app, Dispatchers.IO).run { saveSelectedSensors(sensors); saveGpsSelectionState(gps) }
    }

    /**
     * Polls the merged tree until some node shows the text. waitUntil throws after ms
     * milliseconds, failing the test.
     */
    private fun waitText(text: String, ms: Long = 10_000) = compose.waitUntil(timeoutMillis = ms) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tapStart() {
        // Drops earlier recorded intents, so nextStartedService is the one this tap sent; the !!
        // fails the test if the tap started nothing.
        shadowOf(app).clearStartedServices()
        compose.onNodeWithContentDescription("Start").performClick()
        compose.waitForIdle()
        // Robolectric only records startService, so the test delivers onStartCommand itself, with
        // flags 0 and start id 1.
        host.withIntent(shadowOf(app).nextStartedService!!).startCommand(0, 1)
    }

    /**
     * Registers a shadow accelerometer named Accelerometer with the sensor manager, so the app can
     * list it and listen to it.
     */
    private fun accelerometer() = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also {
        shadowOf(it).setName("Accelerometer"); shadowOf(sensorManager).addSensor(it)
    }

    /** Sends a reading of [sensor] (or what [send] sends) while subscribed to [topic]; returns what arrived. */
    private fun readingOn(topic: String, sensor: Sensor? = null, send: () -> Unit = {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(requireNotNull(sensor)).setValues(floatArrayOf(1.5f, -2f, 9.81f)).build())
    }): String? {
        // Subscribes before calling send, so the message cannot be published before anyone
        // listens. poll returns null after 10 seconds if nothing arrived.
        val received = LinkedBlockingQueue<String>()
        val sub = MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), MemoryPersistence())
        try {
            sub.connect()
            sub.subscribe(topic) { _, m -> received.add(String(m.payload)) }
            send()
            return received.poll(10, TimeUnit.SECONDS)
        } finally {
            // runCatching keeps a failing disconnect from skipping close.
            runCatching { sub.disconnect() }; sub.close()
        }
    }

    /**
     * A random suffix keeps each test's messages apart on the shared broker.
     */
    private fun topic() = "test/" + UUID.randomUUID()

    @Test
    fun publishesAReadingUntilStop() {
        val sensor = accelerometer()
        val topic = topic()
        settings(MqttConfig(brokerAddress = "127.0.0.1", brokerPort = 1883, topic = topic), listOf(DeviceSensor(sensor)))
        tapStart()
        waitText("CONNECTED")
        // Advancing the main looper by 65 seconds moves the on-screen timer to 00:01:05 without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        waitText("00:01:05")
        // Without dedicated topics, readings share the base topic and the payload is the sensor's
        // string type, a colon, then the values joined by commas. Here 1.5, -2 and 9.81 arrive as
        // 1.5,-2.0,9.81.
        assertEquals("android.sensor.accelerometer:1.5,-2.0,9.81", readingOn(topic, sensor))
        compose.onNodeWithContentDescription("Stop").performClick()
        waitText("DISCONNECTED")
        // After Stop the service must report Disconnected and must have stopped itself, and no
        // sensor listener may be left registered.
        assertEquals(MqttConnectionState.Disconnected, service.connectionState.value)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
    }

    /**
     * Binds an ephemeral loopback port and closes it at once, leaving a port number that nothing
     * listens on.
     */
    private fun closedPort() = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

    @Test
    fun closedPortShowsErrorAndItsCause() {
        settings(MqttConfig(brokerAddress = "127.0.0.1", brokerPort = closedPort(), connectionTimeoutSecs = 5))
        tapStart()
        waitText("CONNECTION ERROR")
        // The state's exception wraps the socket failure, so its cause holds the ConnectException
        // text, and More Details must show that same text.
        val cause = (service.connectionState.value as MqttConnectionState.ConnectionError).exception.cause.toString()
        assertTrue(cause, cause.startsWith("java.net.ConnectException"))
        compose.onNodeWithText("More Details").performClick()
        waitText(cause)
    }

    @Test
    fun silentSocketShowsTimeout() {
        // The kernel completes the handshake on the listening socket; nothing ever answers CONNECT.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use {
            settings(MqttConfig(brokerAddress = "127.0.0.1", brokerPort = it.localPort, connectionTimeoutSecs = 5))
            tapStart()
            // The 20-second wait leaves room beyond the 5-second connection timeout.
            waitText("CONNECTION TIMEOUT", 20_000)
        }
    }

    @Test
    fun dedicatedTopicsAndGpsOverWebSocket() {
        val sensor = accelerometer()
        val topic = topic()
        // Location must be granted before Start for GPS readings to be published.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        settings(MqttConfig(brokerAddress = "127.0.0.1", brokerPort = 9001, topic = topic, dedicatedTopics = true, useWebsocket = true),
            listOf(DeviceSensor(sensor)), gps = true)
        tapStart()
        waitText("CONNECTED")
        // With dedicated topics, each sensor gets its own subtopic and the payload drops the type
        // prefix.
        assertEquals("1.5,-2.0,9.81", readingOn("$topic/accelerometer", sensor))
        // This send simulates a GPS fix and drains the main looper so the location callback runs.
        // The payload is latitude, longitude and altitude.
        assertEquals("52.5,13.25,34.0", readingOn("$topic/gps") {
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.25; altitude = 34.0 })
            shadowOf(Looper.getMainLooper()).idle()
        })
    }

    @Test
    fun sslOnUsesTls() {
        // The plain listener that accepts tcp:// can't answer a TLS handshake.
        settings(MqttConfig(brokerAddress = "127.0.0.1", brokerPort = 1883, useSSL = true, connectionTimeoutSecs = 5))
        // Port 1883 takes plain TCP, so a TLS connection attempt there must end in an error.
        tapStart()
        waitText("CONNECTION ERROR")
    }

    @Test
    fun asksOnceForNotifications() {
        compose.waitForIdle()
        // Launching MainActivity alone requests POST_NOTIFICATIONS. The same request object after
        // Start shows that Start asked for nothing new.
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        settings(MqttConfig(brokerAddress = "127.0.0.1", brokerPort = closedPort(), topic = topic()))
        tapStart()
        waitText("CONNECTION ERROR")
        assertSame(request, shadowOf(compose.activity).lastRequestedPermission)
    }
}
