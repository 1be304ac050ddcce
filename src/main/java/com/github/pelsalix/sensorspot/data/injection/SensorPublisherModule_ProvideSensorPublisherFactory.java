/*
 * Builds a SensorPublisher by pulling a Context and a CoroutineScope from their providers and
 * handing both to SensorPublisherModule. Each get() call resolves both providers again and keeps
 * no result.
 */
package com.github.pelsalix.sensorspot.data.injection;

import android.content.Context;

import com.github.pelsalix.sensorspot.data.sensorpublisher.SensorPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SensorPublisherModule_ProvideSensorPublisherFactory implements Factory<SensorPublisher> {
    private final Provider<Context> contextProvider;
    private final Provider<CoroutineScope> scopeProvider;

    private SensorPublisherModule_ProvideSensorPublisherFactory(Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
        this.contextProvider = contextProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public SensorPublisher get() {
        // Arguments are evaluated left to right, so the context provider is queried before the
        // scope provider.
        return provideSensorPublisher(this.contextProvider.get(), this.scopeProvider.get());
    }

    public static SensorPublisherModule_ProvideSensorPublisherFactory create(Provider<Context> contextProvider, Provider<CoroutineScope> scopeProvider) {
        return new SensorPublisherModule_ProvideSensorPublisherFactory(contextProvider, scopeProvider);
    }

    /**
     * Static form usable without a factory instance; a null result from the module fails here
     * rather than later.
     */
    public static SensorPublisher provideSensorPublisher(Context context, CoroutineScope scope) {
        return Preconditions.checkNotNullFromProvides(SensorPublisherModule.INSTANCE.provideSensorPublisher(context, scope));
    }
}
