/*
 * Builds a SecurityCheckContract through CoreModule.providesSecurityContract from four resolved
 * dependencies: an application provider, a log wrapper, shared preferences and a root checker. The
 * result type is the SecurityCheckContract that the device-info factory in this package consumes.
 * Like the other factories shown, it holds only providers and a module reference and keeps no
 * instances between calls.
 */
package com.garsatia.core.di;

import android.content.SharedPreferences;

import com.garsatia.core.security.SecurityCheckContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesSecurityContractFactory implements Provider<SecurityCheckContract> {
  public final CoreModule coreModule;

  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<RootCheckerContract> rootCheckerProvider;

  /**
   * Arguments are stored as given, without null checks. The parameter order is the one that create
   * and get() rely on.
   */
  public CoreModule_ProvidesSecurityContractFactory(CoreModule coreModule,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RootCheckerContract> rootCheckerProvider) {
    this.coreModule = coreModule;
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.rootCheckerProvider = rootCheckerProvider;
  }

  @Override
  public SecurityCheckContract get() {
    // Resolution runs application, log wrapper, preferences, root checker. If any provider throws,
    // the remaining ones are skipped and no SecurityCheckContract is built.
    return providesSecurityContract(coreModule, applicationProvider.get(), logWrapperProvider.get(), preferencesProvider.get(), rootCheckerProvider.get());
  }

  public static CoreModule_ProvidesSecurityContractFactory create(CoreModule coreModule,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RootCheckerContract> rootCheckerProvider) {
    return new CoreModule_ProvidesSecurityContractFactory(coreModule, applicationProvider, logWrapperProvider, preferencesProvider, rootCheckerProvider);
  }

  public static SecurityCheckContract providesSecurityContract(CoreModule instance,
      ApplicationProvider applicationProvider, LogWrapperContract loggingWrapper,
      SharedPreferences preferences, RootCheckerContract rootChecker) {
    // The parameters loggingWrapper and preferences have different names from the fields but map
    // one to one. A null result from the module is rejected with NullPointerException.
    return Objects.requireNonNull(instance.providesSecurityContract(applicationProvider, loggingWrapper, preferences, rootChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
