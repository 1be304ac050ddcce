/*
 * Describes a device sensor by type number, string id and name, and derives the topic its readings
 * go to when each sensor has a topic of its own.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings.sensor

import android.hardware.Sensor

/**
 * A sensor of the device as the app lists, keeps and publishes it; [sensorId] is the sensor's
 * string type, e.g. "android.sensor.accelerometer".
 */
data class DeviceSensor(val type: Int, val sensorId: String, val name: String) {
    /**
     * A sensor without a string type uses its type number, e.g. "1"; with no dot in it,
     * dedicatedTopic keeps the whole id, giving base/1, while android.sensor.magnetic_field gives
     * base/magnetic_field.
     */
    constructor(sensor: Sensor) : this(sensor.type, sensor.stringType ?: "${sensor.type}", sensor.name)

    /** The topic this sensor is published on when every sensor type has a topic of its own. */
    fun dedicatedTopic(baseTopic: String) = "$baseTopic/${sensorId.substringAfterLast('.')}"
}

// Sample data for previews.
val accelerometer = DeviceSensor(Sensor.TYPE_ACCELEROMETER, "android.sensor.accelerometer", "Accelerometer")

val fakeSensors = listOf(
    accelerometer,
    DeviceSensor(Sensor.TYPE_GYROSCOPE, "android.sensor.gyroscope", "Gyroscope"),
    DeviceSensor(Sensor.TYPE_MAGNETIC_FIELD, "android.sensor.magnetic_field", "Magnetic Field"),
    DeviceSensor(Sensor.TYPE_LIGHT, "android.sensor.light", "Light"),
)
