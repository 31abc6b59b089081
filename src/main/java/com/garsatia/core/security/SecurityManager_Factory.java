/*
 * Builds SecurityManager objects from an application provider, a log wrapper, Android
 * SharedPreferences and a root checker, holding a provider for each and resolving all four
 * whenever get() is called. The static newInstance takes the four values directly, and create only
 * wraps the providers.
 */
package com.garsatia.core.security;

import android.content.SharedPreferences;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;

import javax.inject.Provider;

public final class SecurityManager_Factory implements Provider<SecurityManager> {

  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * SharedPreferences arrives through a provider, so which preferences file the manager reads and
   * writes is decided wherever that provider is bound, not here.
   */
  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<RootCheckerContract> rootCheckerProvider;

  public SecurityManager_Factory(Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RootCheckerContract> rootCheckerProvider) {
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.rootCheckerProvider = rootCheckerProvider;
  }

  @Override
  public SecurityManager get() {
    // Resolves the four dependencies left to right and builds a fresh SecurityManager per call. If
    // any provider fails, no manager is created.
    return newInstance(applicationProvider.get(), logWrapperProvider.get(), sharedPreferencesProvider.get(), rootCheckerProvider.get());
  }

  public static SecurityManager_Factory create(Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RootCheckerContract> rootCheckerProvider) {
    return new SecurityManager_Factory(applicationProvider, logWrapperProvider, sharedPreferencesProvider, rootCheckerProvider);
  }

  public static SecurityManager newInstance(ApplicationProvider application, LogWrapperContract logWrapper,
      SharedPreferences sharedPreferences, RootCheckerContract rootChecker) {
    return new SecurityManager(application, logWrapper, sharedPreferences, rootChecker);
  }
}
