/*
 * Reports whether fine location is granted; a grant of coarse location alone counts as not
 * granted.
 */
package com.github.pelsalix.sensorspot.data.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class LocationPermissionUtil(private val context: Context) {
    fun isLocationPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
