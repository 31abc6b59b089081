/*
 * Builds LocationManager instances for dependency injection from an application-context provider
 * and a logging provider. Each get call resolves both and hands them to newInstance, which calls
 * the constructor. The static create wraps the two providers in a factory. newInstance builds a
 * manager from already-resolved values without any providers.
 */
package com.garsatia.threeDS2.main.common.utils.locations;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class LocationManager_Factory implements Provider<LocationManager> {
  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public LocationManager_Factory(Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public LocationManager get() {
    // Application provider first, logger second, matching the LocationManager constructor.
    return newInstance(applicationProvider.get(), logWrapperProvider.get());
  }

  public static LocationManager_Factory create(Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new LocationManager_Factory(applicationProvider, logWrapperProvider);
  }

  public static LocationManager newInstance(ApplicationProvider applicationProvider,
      LogWrapperContract logWrapper) {
    return new LocationManager(applicationProvider, logWrapper);
  }
}
