/*
 * Supplies the coroutine dispatcher from DispatchersModule.provideIoDispatcher through one shared,
 * stateless factory.
 */
package com.github.pelsalix.sensorspot.data.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
    @Override
    public CoroutineDispatcher get() {
        return provideIoDispatcher();
    }

    public static DispatchersModule_ProvideIoDispatcherFactory create() {
        // The holder class is initialised on first access, so the JVM's class-initialisation rules
        // create the shared factory lazily and exactly once.
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineDispatcher provideIoDispatcher() {
        // Throws if the module returns null, instead of passing null into the graph.
        return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.provideIoDispatcher());
    }

    private static final class InstanceHolder {
        static final DispatchersModule_ProvideIoDispatcherFactory INSTANCE = new DispatchersModule_ProvideIoDispatcherFactory();
    }
}
