/*
 * Supplies ChallengeMessagesComparisonUseCase by passing a logger and a
 * ChallengeRepositoryContract to CoreModule.providesChallengeMessageComparisonUseCase. get
 * resolves both providers on every call, and the static helper makes the module call and fails
 * fast on a null result.
 */
package com.garsatia.core.di;

import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase;
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesChallengeMessageComparisonUseCaseFactory implements Provider<ChallengeMessagesComparisonUseCase> {
  public final CoreModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * The repository arrives through a provider, so it is resolved when get runs rather than when
   * this factory is constructed.
   */
  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  public CoreModule_ProvidesChallengeMessageComparisonUseCaseFactory(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public ChallengeMessagesComparisonUseCase get() {
    // The logger is resolved before the repository. No use case is stored, so each call goes back
    // to the module.
    return providesChallengeMessageComparisonUseCase(module, logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static CoreModule_ProvidesChallengeMessageComparisonUseCaseFactory create(
      CoreModule module, Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    return new CoreModule_ProvidesChallengeMessageComparisonUseCaseFactory(module, logWrapperProvider, challengeRepositoryProvider);
  }

  public static ChallengeMessagesComparisonUseCase providesChallengeMessageComparisonUseCase(
      CoreModule instance, LogWrapperContract logWrapper,
      ChallengeRepositoryContract challengeRepository) {
    // A null result from the module method throws a NullPointerException with this message instead
    // of being returned.
    return Objects.requireNonNull(instance.providesChallengeMessageComparisonUseCase(logWrapper, challengeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
