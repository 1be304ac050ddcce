/*
 * Supplies view models with helpers built on the application context, so none of them holds an
 * activity.
 */
package com.github.pelsalix.sensorspot.data.injection

import android.content.Context
import com.github.pelsalix.sensorspot.data.sensorpublisherservice.SensorPublisherServiceBindHelper
import com.github.pelsalix.sensorspot.data.utils.LocationPermissionUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ViewModelComponent::class)
object UtilModule {
    @Provides
    fun provideLocationPermissionUtil(@ApplicationContext context: Context): LocationPermissionUtil =
        LocationPermissionUtil(context)

    /**
     * Unscoped, so each injecting view model gets its own helper, and with it the service binding
     * the helper makes in its init.
     */
    @Provides
    fun provideSensorPublisherServiceBindHelper(@ApplicationContext context: Context): SensorPublisherServiceBindHelper =
        SensorPublisherServiceBindHelper(context)
}
