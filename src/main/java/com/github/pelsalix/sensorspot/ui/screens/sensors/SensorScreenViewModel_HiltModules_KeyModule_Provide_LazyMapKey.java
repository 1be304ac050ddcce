/*
 * Holds the class name used as the lazy key-set key. The typed field keeps SensorScreenViewModel
 * referenced.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors;

public final class SensorScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.github.pelsalix.sensorspot.ui.screens.sensors.SensorScreenViewModel";

  static SensorScreenViewModel keepFieldType;
}
