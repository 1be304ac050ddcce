/*
 * The application class; its annotation makes Hilt build the root component.
 */
package com.github.pelsalix.sensorspot

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication()
