/*
 * Registers SettingsScreenViewModel with Hilt's view-model map through two Dagger modules under
 * the same class key. BindsModule maps that key to the view model, typed as ViewModel. KeyModule
 * adds the key to the map's key set with the value true.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsScreenViewModel_HiltModules {
  /**
   * Private constructor keeps this holder of the two nested modules from being instantiated.
   */
  private SettingsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SettingsScreenViewModel.class)
    public abstract ViewModel binds(SettingsScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SettingsScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
