/*
 * Registers PublishScreenViewModel with Hilt's view model lookup through two Dagger modules, both
 * keyed by the view model's class.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PublishScreenViewModel_HiltModules {
  private PublishScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into the ViewModel map under its class key, so that map entry
     * yields a PublishScreenViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PublishScreenViewModel.class)
    public abstract ViewModel binds(PublishScreenViewModel vm);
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
    @LazyClassKey(PublishScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
