/*
 * Builds ConnectivityManager instances for dependency injection through javax.inject Provider
 * objects. The factory keeps one provider for the application context and one for logging. Each
 * get call pulls a value from both and hands them to newInstance, so whether instances are shared
 * depends on those providers. The static create and newInstance methods build either the factory
 * or a manager directly.
 */
package com.garsatia.threeDS2.main.common.utils.connectivity;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class ConnectivityManager_Factory implements Provider<ConnectivityManager> {
  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public ConnectivityManager_Factory(Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public ConnectivityManager get() {
    // Arguments follow the ConnectivityManager constructor order: application provider first, then
    // logger.
    return newInstance(applicationProvider.get(), logWrapperProvider.get());
  }

  public static ConnectivityManager_Factory create(
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new ConnectivityManager_Factory(applicationProvider, logWrapperProvider);
  }

  public static ConnectivityManager newInstance(ApplicationProvider applicationProvider,
      LogWrapperContract logWrapper) {
    return new ConnectivityManager(applicationProvider, logWrapper);
  }
}
