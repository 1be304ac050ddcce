package com.github.pelsalix.sensorspot.data.repositories.settings.sensor

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate keeps one DataStore per process for the "sensors" file.
 */
private val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "sensors")
