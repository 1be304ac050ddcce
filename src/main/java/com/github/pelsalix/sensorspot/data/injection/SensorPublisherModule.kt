/*
 * Supplies each service instance with one SensorPublisher and one coroutine scope. Both are
 * service-scoped, so the scope the publisher launches on is the very scope the service injects and
 * cancels in onDestroy.
 */
package com.github.pelsalix.sensorspot.data.injection

import android.content.Context
import com.github.pelsalix.sensorspot.data.sensorpublisher.SensorPublisher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ServiceScoped
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(ServiceComponent::class)
object SensorPublisherModule {
    @Provides
    @ServiceScoped
    fun provideSensorPublisher(@ApplicationContext context: Context, scope: CoroutineScope): SensorPublisher =
        SensorPublisher(context, scope)

    @Provides
    @ServiceScoped
    fun provideServiceCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
