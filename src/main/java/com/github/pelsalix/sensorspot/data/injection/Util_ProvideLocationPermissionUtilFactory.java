/*
 * Supplies a LocationPermissionUtil for dependency injection: get() fetches a Context from the
 * held provider and passes it to the static provideLocationPermissionUtil, which calls
 * UtilModule's single instance and rejects a null result.
 */
package com.github.pelsalix.sensorspot.data.injection;

import android.content.Context;

import com.github.pelsalix.sensorspot.data.utils.LocationPermissionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class Util_ProvideLocationPermissionUtilFactory implements Factory<LocationPermissionUtil> {
  private final Provider<Context> contextProvider;

  private Util_ProvideLocationPermissionUtilFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationPermissionUtil get() {
    // The factory caches nothing, so each get() asks the provider for a Context and calls the
    // module again.
    return provideLocationPermissionUtil(contextProvider.get());
  }

  public static Util_ProvideLocationPermissionUtilFactory create(
      Provider<Context> contextProvider) {
    // The constructor is private, so this is the only way to build the factory.
    return new Util_ProvideLocationPermissionUtilFactory(contextProvider);
  }

  public static LocationPermissionUtil provideLocationPermissionUtil(Context context) {
    // Throws if the module method returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideLocationPermissionUtil(context));
  }
}
