/*
 * Keeps the MQTT settings and the sampling period in one preferences DataStore. Reads map the
 * stored preferences to values and fill any key never written with the default from MqttConfig or
 * DEFAULT_SENSOR_SAMPLING_RATE, so a fresh install reads a complete default configuration. Writes
 * go through DataStore.edit on the injected dispatcher, which DispatchersModule makes
 * Dispatchers.IO.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.github.pelsalix.sensorspot.data.sensorpublisher.MqttConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The delegate yields one DataStore per process for the file named settings; DataStore refuses two
 * active instances on one file, so no other instance may be created for it.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * In microseconds: 200000 is 0.2 s, about five readings a second.
 */
const val DEFAULT_SENSOR_SAMPLING_RATE = 200000

@Singleton
class SettingsRepositoryImp @Inject constructor(
    @ApplicationContext context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : SettingsRepository {
    private val dataStore = context.settingsDataStore

    /**
     * DataStore emits again after each edit, so collectors see changed settings; flowOn moves the
     * reading and mapping onto ioDispatcher instead of the collector's thread.
     */
    override fun getMqttConfig(): Flow<MqttConfig> =
        dataStore.data.map { it.toMqttConfig() }.flowOn(ioDispatcher)

    override suspend fun updateMqttConfig(transform: (MqttConfig) -> MqttConfig) {
        withContext(ioDispatcher) {
            // The read, the transform and the write of all eleven keys happen inside one edit,
            // which DataStore runs as one atomic read-modify-write, so two concurrent updates
            // cannot lose each other's changes.
            dataStore.edit { it.putMqttConfig(transform(it.toMqttConfig())) }
        }
    }

    /**
     * A missing key yields the default 200000 microseconds.
     */
    override fun getSensorSamplingRate(): Flow<Int> =
        dataStore.data.map { it[SAMPLING_RATE] ?: DEFAULT_SENSOR_SAMPLING_RATE }.flowOn(ioDispatcher)

    override suspend fun saveSensorSamplingRate(rate: Int) {
        withContext(ioDispatcher) { dataStore.edit { it[SAMPLING_RATE] = rate } }
    }

    private fun Preferences.toMqttConfig(): MqttConfig {
        // Built once per read to supply the fallback for each missing key, so the defaults live
        // only in MqttConfig.
        val default = MqttConfig()
        return MqttConfig(
            brokerAddress = this[BROKER_ADDRESS] ?: default.brokerAddress,
            brokerPort = this[BROKER_PORT] ?: default.brokerPort,
            topic = this[TOPIC] ?: default.topic,
            dedicatedTopics = this[DEDICATED_TOPICS] ?: default.dedicatedTopics,
            qos = this[QOS] ?: default.qos,
            connectionTimeoutSecs = this[CONNECTION_TIMEOUT] ?: default.connectionTimeoutSecs,
            useWebsocket = this[USE_WEBSOCKET] ?: default.useWebsocket,
            useSSL = this[USE_SSL] ?: default.useSSL,
            useCredentials = this[USE_CREDENTIALS] ?: default.useCredentials,
            userName = this[USER_NAME] ?: default.userName,
            password = this[PASSWORD] ?: default.password,
        )
    }

    /**
     * Writes every field, so after the first update every key is present and later reads no longer
     * fall back to defaults.
     */
    private fun MutablePreferences.putMqttConfig(config: MqttConfig) {
        this[BROKER_ADDRESS] = config.brokerAddress
        this[BROKER_PORT] = config.brokerPort
        this[TOPIC] = config.topic
        this[DEDICATED_TOPICS] = config.dedicatedTopics
        this[QOS] = config.qos
        this[CONNECTION_TIMEOUT] = config.connectionTimeoutSecs
        this[USE_WEBSOCKET] = config.useWebsocket
        this[USE_SSL] = config.useSSL
        this[USE_CREDENTIALS] = config.useCredentials
        this[USER_NAME] = config.userName
        this[PASSWORD] = config.password
    }

    /**
     * These key names are what the file stores; renaming one leaves the old value behind, and
     * reads fall back to the default.
     */
    private companion object {
        val BROKER_ADDRESS = stringPreferencesKey("broker_address")
        val BROKER_PORT = intPreferencesKey("broker_port")
        val TOPIC = stringPreferencesKey("topic")
        val DEDICATED_TOPICS = booleanPreferencesKey("dedicated_topics")
        val QOS = intPreferencesKey("qos")
        val CONNECTION_TIMEOUT = intPreferencesKey("connection_timeout_secs")
        val USE_WEBSOCKET = booleanPreferencesKey("use_websocket")
        val USE_SSL = booleanPreferencesKey("use_ssl")
        val USE_CREDENTIALS = booleanPreferencesKey("use_credentials")
        val USER_NAME = stringPreferencesKey("user_name")
        val PASSWORD = stringPreferencesKey("password")
        val SAMPLING_RATE = intPreferencesKey("sensor_sampling_rate")
    }
}
