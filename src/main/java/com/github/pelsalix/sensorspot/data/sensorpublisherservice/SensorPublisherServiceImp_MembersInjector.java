/*
 * Fills the four injectable fields of a SensorPublisherServiceImp: the settings and sensors
 * repositories, the sensor publisher and a coroutine scope. create captures one provider per
 * field. injectMembers reads each provider once and passes the value to a static setter that
 * assigns the field directly. The static setters can also be called on their own with values that
 * are already resolved.
 */
package com.github.pelsalix.sensorspot.data.sensorpublisherservice;

import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository;
import com.github.pelsalix.sensorspot.data.repositories.settings.sensor.SensorsRepository;
import com.github.pelsalix.sensorspot.data.sensorpublisher.SensorPublisher;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SensorPublisherServiceImp_MembersInjector implements MembersInjector<SensorPublisherServiceImp> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SensorsRepository> sensorsRepositoryProvider;

  private final Provider<SensorPublisher> sensorPublisherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SensorPublisherServiceImp_MembersInjector(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SensorsRepository> sensorsRepositoryProvider,
      Provider<SensorPublisher> sensorPublisherProvider, Provider<CoroutineScope> scopeProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.sensorsRepositoryProvider = sensorsRepositoryProvider;
    this.sensorPublisherProvider = sensorPublisherProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public void injectMembers(SensorPublisherServiceImp instance) {
    // Order is settings, sensors, publisher, then scope, and each provider's get runs just before
    // its field is set. If one provider throws, the fields before it are already assigned and the
    // ones after it stay untouched.
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
    injectSensorsRepository(instance, sensorsRepositoryProvider.get());
    injectSensorPublisher(instance, sensorPublisherProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static MembersInjector<SensorPublisherServiceImp> create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SensorsRepository> sensorsRepositoryProvider,
      Provider<SensorPublisher> sensorPublisherProvider, Provider<CoroutineScope> scopeProvider) {
    return new SensorPublisherServiceImp_MembersInjector(settingsRepositoryProvider, sensorsRepositoryProvider, sensorPublisherProvider, scopeProvider);
  }

  public static void injectSettingsRepository(SensorPublisherServiceImp instance,
      SettingsRepository settingsRepository) {
    // Writes the field directly, so the field on SensorPublisherServiceImp must be visible from
    // this package. The value is stored as given, with no null check.
    instance.settingsRepository = settingsRepository;
  }

  public static void injectSensorsRepository(SensorPublisherServiceImp instance,
      SensorsRepository sensorsRepository) {
    instance.sensorsRepository = sensorsRepository;
  }

  public static void injectSensorPublisher(SensorPublisherServiceImp instance,
      SensorPublisher sensorPublisher) {
    instance.sensorPublisher = sensorPublisher;
  }

  public static void injectScope(SensorPublisherServiceImp instance, CoroutineScope scope) {
    // Same direct assignment as the other setters. The scope is stored on the instance without any
    // check.
    instance.scope = scope;
  }
}
