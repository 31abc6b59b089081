/*
 * Produces SdkMetadataRepositoryContract instances by resolving a log wrapper and an ApiClient and
 * handing them to CoreModule.providesSdkMetadataRepository. The static method then null-checks the
 * result.
 */
package com.garsatia.core.di;

import com.garsatia.core.initialization.model.repositories.SdkMetadataRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesSdkMetadataRepositoryFactory implements Provider<SdkMetadataRepositoryContract> {
  public final CoreModule coreModule;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * Source of the ApiClient. ApiClient is the type the SDK metadata client factory in this package
   * returns, so that factory can serve as this provider.
   */
  public final Provider<ApiClient> apiClientProvider;

  public CoreModule_ProvidesSdkMetadataRepositoryFactory(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider, Provider<ApiClient> apiClientProvider) {
    this.coreModule = coreModule;
    this.logWrapperProvider = logWrapperProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SdkMetadataRepositoryContract get() {
    // The log wrapper is resolved first, then the ApiClient. If resolving the log wrapper fails,
    // the ApiClient is never requested on that call.
    return providesSdkMetadataRepository(coreModule, logWrapperProvider.get(), apiClientProvider.get());
  }

  public static CoreModule_ProvidesSdkMetadataRepositoryFactory create(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider, Provider<ApiClient> apiClientProvider) {
    return new CoreModule_ProvidesSdkMetadataRepositoryFactory(coreModule, logWrapperProvider, apiClientProvider);
  }

  public static SdkMetadataRepositoryContract providesSdkMetadataRepository(CoreModule instance,
      LogWrapperContract logWrapper, ApiClient apiClient) {
    return Objects.requireNonNull(instance.providesSdkMetadataRepository(logWrapper, apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
