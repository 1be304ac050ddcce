/*
 * Binds every unqualified CoroutineDispatcher injection, app-wide, to Dispatchers.IO;
 * SettingsRepositoryImp receives this dispatcher for its DataStore work.
 */
package com.github.pelsalix.sensorspot.data.injection

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object DispatchersModule {
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
