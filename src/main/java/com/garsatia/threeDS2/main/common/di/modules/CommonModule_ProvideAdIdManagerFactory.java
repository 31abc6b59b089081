/*
 * Supplies an AdIdContract on request by fetching a log wrapper and an ApplicationProvider from
 * their own providers and passing both to CommonModule.provideAdIdManager. The instance method
 * get() does the fetching. The static provideAdIdManager holds the null check and can be called
 * directly with arguments already at hand.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.adid.AdIdContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideAdIdManagerFactory implements Provider<AdIdContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ApplicationProvider> applicationProvider;

  public CommonModule_ProvideAdIdManagerFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApplicationProvider> applicationProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AdIdContract get() {
    // Both providers are queried on every call, the log wrapper first, because Java evaluates
    // arguments left to right. Nothing is cached in this factory.
    return provideAdIdManager(module, logWrapperProvider.get(), applicationProvider.get());
  }

  public static CommonModule_ProvideAdIdManagerFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApplicationProvider> applicationProvider) {
    return new CommonModule_ProvideAdIdManagerFactory(module, logWrapperProvider, applicationProvider);
  }

  public static AdIdContract provideAdIdManager(CommonModule instance,
      LogWrapperContract logWrapper, ApplicationProvider applicationProvider) {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // callers never receive null.
    return Objects.requireNonNull(instance.provideAdIdManager(logWrapper, applicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
