/*
 * Reads the device's sensors from SensorManager and keeps the chosen sensor types and a GPS flag
 * in one Preferences DataStore. Reads map the store's data flow into domain values on the injected
 * dispatcher, and writes run the store edit inside withContext on the same dispatcher. Chosen
 * types are saved as strings, then parsed back and rebuilt through getSensor, so each one becomes
 * the device's default sensor of that type.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The delegate is declared once at top level, so every use of this repository reads and writes the
 * same "sensors" store.
 */
private val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "sensors")

/**
 * Types are saved as decimal strings in a set, so duplicates collapse: two sensors of type 1 save
 * as {"1"}.
 */
private val SELECTED_SENSOR_TYPES = stringSetPreferencesKey("selected_sensor_types")
private val GPS_SELECTED = booleanPreferencesKey("gps_selected")

/**
 * The device's sensors come from SensorManager; the chosen ones are kept by sensor type.
 */
@Singleton
class SensorsRepositoryImp @Inject constructor(
    @ApplicationContext context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : SensorsRepository {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val dataStore = context.userPreferencesDataStore

    override fun getAvailableSensors(): List<DeviceSensor> =
        sensorManager.getSensorList(Sensor.TYPE_ALL).map(::DeviceSensor)

    // Takes the first emission only, so the caller gets the stored choice at that moment and no
    // later updates.
    override suspend fun getSelectedSensors(): List<DeviceSensor> = getSelectedSensorsAsFlow().first()

    override fun getSelectedSensorsAsFlow(): Flow<List<DeviceSensor>> = dataStore.data.map { preferences ->
        // A kept type whose sensor the device no longer has is left out.
        preferences[SELECTED_SENSOR_TYPES].orEmpty().map { it.toInt() }
            .filter { sensorManager.getDefaultSensor(it) != null }
            .map(::getSensor)
    }.flowOn(ioDispatcher)

    override suspend fun saveSelectedSensors(sensors: List<DeviceSensor>) {
        withContext(ioDispatcher) {
            // Replaces the whole set each time; an empty list saves an empty set.
            dataStore.edit { it[SELECTED_SENSOR_TYPES] = sensors.map { sensor -> "${sensor.type}" }.toSet() }
        }
    }

    // This is called for chosen types only after the filter above has checked that the device has
    // a default sensor for them.
    override fun getSensor(sensorType: Int): DeviceSensor = DeviceSensor(sensorManager.getDefaultSensor(sensorType))

    override suspend fun saveGpsSelectionState(state: Boolean) {
        withContext(ioDispatcher) { dataStore.edit { it[GPS_SELECTED] = state } }
    }

    // Emits false until a GPS choice has been saved.
    override fun getGpsSelectionState(): Flow<Boolean> =
        dataStore.data.map { it[GPS_SELECTED] ?: false }.flowOn(ioDispatcher)
}
