/*
 * A duration split into parts; toString zero-pads each, so 1, 2, 5 gives 01:02:05.
 */
package com.github.pelsalix.sensorspot.data.clock

data class ElapsedTime(val hours: Long, val minutes: Long, val seconds: Long) {
    override fun toString() = "%02d:%02d:%02d".format(hours, minutes, seconds)
}
