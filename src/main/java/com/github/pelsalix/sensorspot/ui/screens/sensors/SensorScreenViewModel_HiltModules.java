/*
 * Registers SensorScreenViewModel with Hilt's view model lookup through two Dagger modules, both
 * keyed by the view model's class.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SensorScreenViewModel_HiltModules {
  private SensorScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into the ViewModel map under its class key, so that map entry
     * yields a SensorScreenViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SensorScreenViewModel.class)
    public abstract ViewModel binds(SensorScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to Hilt's key set. The true value only marks the key as present.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SensorScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
