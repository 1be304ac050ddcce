/*
 * Builds SettingsScreenViewModel instances for Dagger. create wraps a Provider of
 * SettingsRepository, and each get call asks that provider for a repository and passes it to
 * newInstance, which runs the constructor. Because the provider is read on every get and not once
 * in the constructor, how often a new repository appears depends on the provider.
 */
package com.github.pelsalix.sensorspot.ui.screens.settings;

import com.github.pelsalix.sensorspot.data.repositories.settings.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsScreenViewModel_Factory implements Factory<SettingsScreenViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private SettingsScreenViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsScreenViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static SettingsScreenViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsScreenViewModel_Factory(settingsRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the view model without a Provider.
   */
  public static SettingsScreenViewModel newInstance(SettingsRepository settingsRepository) {
    return new SettingsScreenViewModel(settingsRepository);
  }
}
