/*
 * Creates a SensorPublisherServiceBindHelper from a Context by delegating to UtilModule. The
 * factory holds only the Context provider, so the Context is looked up at get() time.
 */
package com.github.pelsalix.sensorspot.data.injection;

import android.content.Context;

import com.github.pelsalix.sensorspot.data.sensorpublisherservice.SensorPublisherServiceBindHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilModule_ProvideSensorPublisherServiceBindHelperFactory implements Factory<SensorPublisherServiceBindHelper> {
    private final Provider<Context> contextProvider;

    private UtilModule_ProvideSensorPublisherServiceBindHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SensorPublisherServiceBindHelper get() {
        return provideSensorPublisherServiceBindHelper(this.contextProvider.get());
    }

    /**
     * Returns a new factory on each call, unlike the holder-based factories that take no
     * dependencies, because each one captures its own Context provider.
     */
    public static UtilModule_ProvideSensorPublisherServiceBindHelperFactory create(Provider<Context> contextProvider) {
        return new UtilModule_ProvideSensorPublisherServiceBindHelperFactory(contextProvider);
    }

    public static SensorPublisherServiceBindHelper provideSensorPublisherServiceBindHelper(Context context) {
        // Rejects a null helper from the module with an exception.
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideSensorPublisherServiceBindHelper(context));
    }
}
