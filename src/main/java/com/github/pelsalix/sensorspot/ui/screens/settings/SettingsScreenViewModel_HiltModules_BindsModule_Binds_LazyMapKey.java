package com.github.pelsalix.sensorspot.ui.screens.settings;

public final class SettingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This field is used to preserve the reference to the original class type.
   */
  static SettingsScreenViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified name, or the map key points elsewhere.
   */
  public static String lazyClassKeyName = "com.github.pelsalix.sensorspot.ui.screens.settings.SettingsScreenViewModel";
}
