/*
 * Builds a MetadataUseCase from a log wrapper and an SdkMetadataRepository, delegating
 * construction to CoreModule.providesMetadataUseCase. Its output type is the MetadataUseCase input
 * that the ThreeDS initializer factory in this package takes.
 */
package com.garsatia.core.di;

import com.garsatia.core.domain.MetadataUseCase;
import com.garsatia.core.initialization.model.repositories.SdkMetadataRepository;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesMetadataUseCaseFactory implements Provider<MetadataUseCase> {
  public final CoreModule coreModule;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * Typed as the concrete SdkMetadataRepository, not SdkMetadataRepositoryContract, which is what
   * the repository factory in this package returns. Whatever supplies this provider must yield the
   * concrete type.
   */
  public final Provider<SdkMetadataRepository> sdkMetadataRepositoryProvider;

  public CoreModule_ProvidesMetadataUseCaseFactory(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<SdkMetadataRepository> sdkMetadataRepositoryProvider) {
    this.coreModule = coreModule;
    this.logWrapperProvider = logWrapperProvider;
    this.sdkMetadataRepositoryProvider = sdkMetadataRepositoryProvider;
  }

  @Override
  public MetadataUseCase get() {
    // Both providers are queried on every call, log wrapper first. The result is checked for null
    // in providesMetadataUseCase.
    return providesMetadataUseCase(coreModule, logWrapperProvider.get(), sdkMetadataRepositoryProvider.get());
  }

  public static CoreModule_ProvidesMetadataUseCaseFactory create(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<SdkMetadataRepository> sdkMetadataRepositoryProvider) {
    return new CoreModule_ProvidesMetadataUseCaseFactory(coreModule, logWrapperProvider, sdkMetadataRepositoryProvider);
  }

  public static MetadataUseCase providesMetadataUseCase(CoreModule instance,
      LogWrapperContract logWrapper, SdkMetadataRepository sdkMetadataRepository) {
    return Objects.requireNonNull(instance.providesMetadataUseCase(logWrapper, sdkMetadataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
