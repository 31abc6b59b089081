/*
 * Builds MetadataUseCase objects from a log wrapper and an SDK metadata repository, whose contract
 * returns card scheme data as a Flow of Result values. The factory holds providers for both and
 * resolves them only when get() runs.
 */
package com.garsatia.core.domain;

import com.garsatia.core.initialization.model.repositories.SdkMetadataRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class MetadataUseCase_Factory implements Provider<MetadataUseCase> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<SdkMetadataRepositoryContract> sdkMetadataRepositoryProvider;

  public MetadataUseCase_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<SdkMetadataRepositoryContract> sdkMetadataRepositoryProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.sdkMetadataRepositoryProvider = sdkMetadataRepositoryProvider;
  }

  @Override
  public MetadataUseCase get() {
    // Dependencies are fetched per call, so repeated get() calls give separate use cases, which
    // share a repository only if its provider hands back the same one.
    return newInstance(logWrapperProvider.get(), sdkMetadataRepositoryProvider.get());
  }

  public static MetadataUseCase_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<SdkMetadataRepositoryContract> sdkMetadataRepositoryProvider) {
    return new MetadataUseCase_Factory(logWrapperProvider, sdkMetadataRepositoryProvider);
  }

  public static MetadataUseCase newInstance(LogWrapperContract logWrapper,
      SdkMetadataRepositoryContract sdkMetadataRepository) {
    return new MetadataUseCase(logWrapper, sdkMetadataRepository);
  }
}
