/*
 * Creates an ApiClient by passing a resolved RetrofitContract and log wrapper to
 * CoreModule.providesSdkMetadataClient. ApiClient is also the type that the SDK metadata
 * repository factory in this package takes through its apiClientProvider.
 */
package com.garsatia.core.di;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;
import com.garsatia.threeDS2.main.common.utils.retrofit.RetrofitContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesSdkMetadataClientFactory implements Provider<ApiClient> {
  public final CoreModule coreModule;

  public final Provider<RetrofitContract> retrofitProvider;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CoreModule_ProvidesSdkMetadataClientFactory(CoreModule coreModule,
      Provider<RetrofitContract> retrofitProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.coreModule = coreModule;
    this.retrofitProvider = retrofitProvider;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public ApiClient get() {
    // Retrofit is resolved before the log wrapper, matching the module method's parameter order.
    // Each get() repeats both lookups and the module call.
    return providesSdkMetadataClient(coreModule, retrofitProvider.get(), logWrapperProvider.get());
  }

  public static CoreModule_ProvidesSdkMetadataClientFactory create(CoreModule coreModule,
      Provider<RetrofitContract> retrofitProvider,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CoreModule_ProvidesSdkMetadataClientFactory(coreModule, retrofitProvider, logWrapperProvider);
  }

  public static ApiClient providesSdkMetadataClient(CoreModule instance,
      RetrofitContract retrofit, LogWrapperContract logWrapper) {
    // Null from the module becomes a NullPointerException here, so get() cannot return null.
    return Objects.requireNonNull(instance.providesSdkMetadataClient(retrofit, logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
