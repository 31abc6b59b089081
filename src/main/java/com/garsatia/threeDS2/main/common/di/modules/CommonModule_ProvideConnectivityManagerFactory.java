/*
 * Builds a ConnectivityManagerContract on demand. get() resolves an ApplicationProvider and a log
 * wrapper, then the static provideConnectivityManager calls
 * CommonModule.provideConnectivityManager with them and rejects a null result.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.connectivity.ConnectivityManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideConnectivityManagerFactory implements Provider<ConnectivityManagerContract> {
  public final CommonModule module;

  public final Provider<ApplicationProvider> applicationProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CommonModule_ProvideConnectivityManagerFactory(CommonModule module,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public ConnectivityManagerContract get() {
    // The argument order here is application first and log wrapper second, which is the reverse of
    // the ad-id factory. It must stay in step with the parameter order of the static method below,
    // and both providers are queried anew on each call.
    return provideConnectivityManager(module, applicationProvider.get(), logWrapperProvider.get());
  }

  public static CommonModule_ProvideConnectivityManagerFactory create(CommonModule module,
      Provider<ApplicationProvider> applicationProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CommonModule_ProvideConnectivityManagerFactory(module, applicationProvider, logWrapperProvider);
  }

  public static ConnectivityManagerContract provideConnectivityManager(CommonModule instance,
      ApplicationProvider applicationProvider, LogWrapperContract logWrapper) {
    // requireNonNull turns a null from the module into a NullPointerException with the given
    // message.
    return Objects.requireNonNull(instance.provideConnectivityManager(applicationProvider, logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
