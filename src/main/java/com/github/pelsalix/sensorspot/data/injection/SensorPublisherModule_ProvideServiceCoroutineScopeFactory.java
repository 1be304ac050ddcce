/*
 * Exposes SensorPublisherModule's service coroutine scope through one shared, stateless factory.
 */
package com.github.pelsalix.sensorspot.data.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class SensorPublisherModule_ProvideServiceCoroutineScopeFactory implements Factory<CoroutineScope> {
    @Override
    public CoroutineScope get() {
        // Delegates on every call, so whether callers share one scope depends on the module method
        // or on scoping in the component, not on this factory.
        return provideServiceCoroutineScope();
    }

    public static SensorPublisherModule_ProvideServiceCoroutineScopeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineScope provideServiceCoroutineScope() {
        return Preconditions.checkNotNullFromProvides(SensorPublisherModule.INSTANCE.provideServiceCoroutineScope());
    }

    private static final class InstanceHolder {
        static final SensorPublisherModule_ProvideServiceCoroutineScopeFactory INSTANCE = new SensorPublisherModule_ProvideServiceCoroutineScopeFactory();
    }
}
