/*
 * Supplies a LocationsContract. get() obtains an ApplicationProvider and a log wrapper, then the
 * static provideLocationsManager passes them to CommonModule.provideLocationsManager and rejects
 * null. The static method can be called directly when both dependencies are already at hand.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.locations.LocationsContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideLocationsManagerFactory implements Provider<LocationsContract> {
  public final CommonModule module;

  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CommonModule_ProvideLocationsManagerFactory(CommonModule module,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public LocationsContract get() {
    // The application comes first and the log wrapper second, matching the parameter order of
    // provideLocationsManager. Both providers are queried on every call.
    return provideLocationsManager(module, applicationProvider.get(), logWrapperProvider.get());
  }

  public static CommonModule_ProvideLocationsManagerFactory create(CommonModule module,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CommonModule_ProvideLocationsManagerFactory(module, applicationProvider, logWrapperProvider);
  }

  public static LocationsContract provideLocationsManager(CommonModule instance,
      ApplicationProvider applicationProvider, LogWrapperContract logWrapper) {
    // requireNonNull throws a NullPointerException with this message on a null result instead of
    // returning it.
    return Objects.requireNonNull(instance.provideLocationsManager(applicationProvider, logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
