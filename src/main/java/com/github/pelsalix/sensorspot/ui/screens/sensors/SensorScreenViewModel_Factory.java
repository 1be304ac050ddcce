/*
 * Supplies SensorScreenViewModel objects for Dagger from three providers: sensors repository,
 * location permission utility and settings repository. create only stores the providers. Each get
 * call resolves all three in that order and passes them to newInstance, which runs the
 * constructor.
 */
package com.github.pelsalix.sensorspot.ui.screens.sensors;

import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository;
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepository;
import com.github.pelsalix.sensorspot.data.utils.LocationPermissionUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorScreenViewModel_Factory implements Factory<SensorScreenViewModel> {
  private final Provider<SensorsRepository> sensorsRepositoryProvider;

  private final Provider<LocationPermissionUtil> locationPermissionUtilProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private SensorScreenViewModel_Factory(
      Provider<SensorsRepository> sensorsRepositoryProvider,
      Provider<LocationPermissionUtil> locationPermissionUtilProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.sensorsRepositoryProvider = sensorsRepositoryProvider;
    this.locationPermissionUtilProvider = locationPermissionUtilProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SensorScreenViewModel get() {
    // Providers are resolved left to right, so a failing sensors provider stops the other two from
    // being asked. Each call yields a new view model.
    return newInstance(sensorsRepositoryProvider.get(), locationPermissionUtilProvider.get(), settingsRepositoryProvider.get());
  }

  public static SensorScreenViewModel_Factory create(
      Provider<SensorsRepository> sensorsRepositoryProvider,
      Provider<LocationPermissionUtil> locationPermissionUtilProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SensorScreenViewModel_Factory(sensorsRepositoryProvider, locationPermissionUtilProvider, settingsRepositoryProvider);
  }

  /**
   * Argument order follows the constructor: sensors repository, location permission utility, then
   * settings repository. Callers that already hold resolved values can call this directly instead
   * of get.
   */
  public static SensorScreenViewModel newInstance(SensorsRepository sensorsRepository,
      LocationPermissionUtil locationPermissionUtil, SettingsRepository settingsRepository) {
    return new SensorScreenViewModel(sensorsRepository, locationPermissionUtil, settingsRepository);
  }
}
