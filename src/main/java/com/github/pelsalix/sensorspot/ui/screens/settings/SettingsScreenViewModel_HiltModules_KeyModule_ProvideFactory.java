/*
 * Supplies KeyModule's key-set entry as a Dagger Factory of Boolean: get and the static provide
 * both delegate to KeyModule.provide, so each yields true. create always returns one shared
 * instance from InstanceHolder, which the JVM initializes on first access.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings;

import dagger.internal.Factory;

public final class SettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
