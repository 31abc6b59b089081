/*
 * Creates AdIDManager instances from a log wrapper and an ApplicationProvider, each fetched from
 * its own injected Provider. get() resolves both Providers on every call and passes them to
 * newInstance, so each call returns a new AdIDManager. newInstance can also be called directly
 * with ready objects.
 */
package com.garsatia.threeDS2.main.common.utils.adid;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class AdIDManager_Factory implements Provider<AdIDManager> {
  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * Holds a Provider of ApplicationProvider, not of Application; the field name refers to that
   * wrapped type.
   */
  public final Provider<ApplicationProvider> applicationProvider;

  public AdIDManager_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApplicationProvider> applicationProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdIDManager get() {
    return newInstance(logWrapperProvider.get(), applicationProvider.get());
  }

  public static AdIDManager_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApplicationProvider> applicationProvider) {
    return new AdIDManager_Factory(logWrapperProvider, applicationProvider);
  }

  public static AdIDManager newInstance(LogWrapperContract logWrapper,
      ApplicationProvider applicationProvider) {
    return new AdIDManager(logWrapper, applicationProvider);
  }
}
