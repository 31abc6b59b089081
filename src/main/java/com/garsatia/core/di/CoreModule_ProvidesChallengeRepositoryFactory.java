/*
 * Supplies ChallengeRepositoryContract by passing a logger and an ApiClient to
 * CoreModule.providesChallengeRepository. get resolves both providers on each call, and the static
 * helper rejects a null module result.
 */
package com.garsatia.core.di;

import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesChallengeRepositoryFactory implements Provider<ChallengeRepositoryContract> {
  public final CoreModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * The client is read from this provider on every get, so the repository receives whatever the
   * provider yields at that moment.
   */
  public final Provider<ApiClient> apiClientProvider;

  public CoreModule_ProvidesChallengeRepositoryFactory(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ChallengeRepositoryContract get() {
    // Nothing is cached here; each call resolves the logger, then the client, then asks the
    // module.
    return providesChallengeRepository(module, logWrapperProvider.get(), apiClientProvider.get());
  }

  public static CoreModule_ProvidesChallengeRepositoryFactory create(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ApiClient> apiClientProvider) {
    return new CoreModule_ProvidesChallengeRepositoryFactory(module, logWrapperProvider, apiClientProvider);
  }

  public static ChallengeRepositoryContract providesChallengeRepository(CoreModule instance,
      LogWrapperContract logWrapper, ApiClient apiClient) {
    // requireNonNull makes a null repository fail immediately with a NullPointerException and this
    // message.
    return Objects.requireNonNull(instance.providesChallengeRepository(logWrapper, apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
