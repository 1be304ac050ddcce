/*
 * Builds SettingsRepositoryImp objects for Dagger. create stores one provider for a Context and
 * one for a CoroutineDispatcher. Each get call pulls a value from both providers and hands them to
 * newInstance, which calls the repository constructor.
 */
package com.github.pelsalix.sensorspot.data.repositories.settings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingsRepositoryImp_Factory implements Factory<SettingsRepositoryImp> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private SettingsRepositoryImp_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SettingsRepositoryImp get() {
    // Both providers are read on every call, not once in create, so each get returns a new
    // SettingsRepositoryImp built with context first and dispatcher second.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static SettingsRepositoryImp_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SettingsRepositoryImp_Factory(contextProvider, ioDispatcherProvider);
  }

  public static SettingsRepositoryImp newInstance(Context context,
      CoroutineDispatcher ioDispatcher) {
    return new SettingsRepositoryImp(context, ioDispatcher);
  }
}
