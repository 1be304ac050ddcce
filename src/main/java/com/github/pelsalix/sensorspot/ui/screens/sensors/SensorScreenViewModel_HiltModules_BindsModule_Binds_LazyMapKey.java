/*
 * Holds the class name used as the lazy map key. The typed field keeps SensorScreenViewModel
 * referenced.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors;

public final class SensorScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.github.pelsalix.sensorspot.ui.screens.sensors.SensorScreenViewModel";

  static SensorScreenViewModel keepFieldType;
}
