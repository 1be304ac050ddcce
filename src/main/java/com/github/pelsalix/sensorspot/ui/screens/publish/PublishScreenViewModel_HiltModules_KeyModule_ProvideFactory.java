/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance
 * held in a nested class, which the JVM initializes on first use.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish;

import dagger.internal.Factory;

public final class PublishScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the true returned by KeyModule.provide.
    return provide();
  }

  public static PublishScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PublishScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PublishScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublishScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
