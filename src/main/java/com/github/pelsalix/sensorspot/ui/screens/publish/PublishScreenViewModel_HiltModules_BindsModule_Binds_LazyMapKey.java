/*
 * Holds the class name used as the lazy map key. The typed field keeps PublishScreenViewModel
 * referenced.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish;

public final class PublishScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.github.pelsalix.sensorspot.ui.screens.publish.PublishScreenViewModel";

  static PublishScreenViewModel keepFieldType;
}
