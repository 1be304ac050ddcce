/*
 * Supplies PublishScreenViewModel objects for Dagger from two providers: one for the service bind
 * helper and one for the settings repository. create only wraps the providers. get resolves both
 * on each call and forwards them to newInstance, which runs the view model constructor.
 */
package com.github.pelsalix.sensorspot.ui.screens.publish;

import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository;
import com.github.pelsalix.sensorspot.data.sensorpublisherservice.SensorPublisherServiceBindHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PublishScreenViewModel_Factory implements Factory<PublishScreenViewModel> {
  private final Provider<SensorPublisherServiceBindHelper> sensorPublisherServiceBinderHelperProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private PublishScreenViewModel_Factory(
      Provider<SensorPublisherServiceBindHelper> sensorPublisherServiceBinderHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.sensorPublisherServiceBinderHelperProvider = sensorPublisherServiceBinderHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public PublishScreenViewModel get() {
    // A new view model is built on every get. The helper is passed first and the settings
    // repository second, matching the constructor order.
    return newInstance(sensorPublisherServiceBinderHelperProvider.get(), settingsRepositoryProvider.get());
  }

  public static PublishScreenViewModel_Factory create(
      Provider<SensorPublisherServiceBindHelper> sensorPublisherServiceBinderHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new PublishScreenViewModel_Factory(sensorPublisherServiceBinderHelperProvider, settingsRepositoryProvider);
  }

  /**
   * Static entry point that skips the providers and takes values that are already resolved.
   */
  public static PublishScreenViewModel newInstance(
      SensorPublisherServiceBindHelper sensorPublisherServiceBinderHelper,
      SettingsRepository settingsRepository) {
    return new PublishScreenViewModel(sensorPublisherServiceBinderHelper, settingsRepository);
  }
}
