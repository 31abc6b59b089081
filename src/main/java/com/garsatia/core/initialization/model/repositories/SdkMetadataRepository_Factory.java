/*
 * Creates SdkMetadataRepository objects from a log wrapper and an ApiClient, keeping both as
 * providers until get() asks for them.
 */
package com.garsatia.core.initialization.model.repositories;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;

import javax.inject.Provider;

public final class SdkMetadataRepository_Factory implements Provider<SdkMetadataRepository> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ApiClient> apiClientProvider;

  public SdkMetadataRepository_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApiClient> apiClientProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SdkMetadataRepository get() {
    // Returns a new repository per call, each with whatever ApiClient the provider returns at that
    // moment; the factory itself caches nothing.
    return newInstance(logWrapperProvider.get(), apiClientProvider.get());
  }

  public static SdkMetadataRepository_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApiClient> apiClientProvider) {
    return new SdkMetadataRepository_Factory(logWrapperProvider, apiClientProvider);
  }

  /**
   * Builds straight from supplied values without touching any provider.
   */
  public static SdkMetadataRepository newInstance(LogWrapperContract logWrapper,
      ApiClient apiClient) {
    return new SdkMetadataRepository(logWrapper, apiClient);
  }
}
