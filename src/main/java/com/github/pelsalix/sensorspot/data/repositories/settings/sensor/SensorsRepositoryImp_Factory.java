/*
 * Builds SensorsRepositoryImp objects for Dagger. create stores a Context provider and a
 * CoroutineDispatcher provider. Each get call resolves both and forwards them to newInstance,
 * which runs the repository constructor.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings.sensor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SensorsRepositoryImp_Factory implements Factory<SensorsRepositoryImp> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private SensorsRepositoryImp_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SensorsRepositoryImp get() {
    // Both providers are read on each call, so every get builds a separate SensorsRepositoryImp
    // with context first and dispatcher second.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static SensorsRepositoryImp_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SensorsRepositoryImp_Factory(contextProvider, ioDispatcherProvider);
  }

  public static SensorsRepositoryImp newInstance(Context context, CoroutineDispatcher ioDispatcher) {
    return new SensorsRepositoryImp(context, ioDispatcher);
  }
}
