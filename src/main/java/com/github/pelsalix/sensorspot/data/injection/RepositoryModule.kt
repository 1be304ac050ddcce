/*
 * Tells the singleton component which class to build when an interface is injected:
 * SettingsRepository resolves to SettingsRepositoryImp and SensorsRepository to
 * SensorsRepositoryImp.
 */
package com.github.pelsalix.sensorspot.data.injection

import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository
import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepositoryImp
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepository
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepositoryImp
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    /**
     * SettingsRepositoryImp is itself marked singleton, so every injection of the interface gets
     * the same instance and the same DataStore.
     */
    @Binds
    abstract fun bindSettingsRepository(repository: SettingsRepositoryImp): SettingsRepository

    @Binds
    abstract fun bindSensorsRepository(repository: SensorsRepositoryImp): SensorsRepository
}
