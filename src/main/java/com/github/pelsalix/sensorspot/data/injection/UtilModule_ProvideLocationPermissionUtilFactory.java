/*
 * Creates a LocationPermissionUtil from a Context supplied by the injected provider, leaving
 * construction to UtilModule.
 */
package com.github.pelsalix.sensorspot.data.injection;

import android.content.Context;

import com.github.pelsalix.sensorspot.data.utils.LocationPermissionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilModule_ProvideLocationPermissionUtilFactory implements Factory<LocationPermissionUtil> {
    private final Provider<Context> contextProvider;

    private UtilModule_ProvideLocationPermissionUtilFactory(Provider<Context> contextProvider) {
        // Only the provider is stored; the Context itself is fetched on each get(), not at
        // construction.
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationPermissionUtil get() {
        return provideLocationPermissionUtil(this.contextProvider.get());
    }

    public static UtilModule_ProvideLocationPermissionUtilFactory create(Provider<Context> contextProvider) {
        return new UtilModule_ProvideLocationPermissionUtilFactory(contextProvider);
    }

    public static LocationPermissionUtil provideLocationPermissionUtil(Context context) {
        // A null return from UtilModule becomes an exception here rather than reaching the caller
        // that requested it.
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideLocationPermissionUtil(context));
    }
}
