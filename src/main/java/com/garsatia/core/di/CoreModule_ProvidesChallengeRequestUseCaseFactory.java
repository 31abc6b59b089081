/*
 * Supplies ChallengeRequestUseCase from a logger and a ChallengeRepositoryContract through
 * CoreModule.providesChallengeRequestUseCase. Its dependencies match those of the message
 * comparison factory, but it calls a different module method and yields a different type.
 */
package com.garsatia.core.di;

import com.garsatia.core.domain.ChallengeRequestUseCase;
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesChallengeRequestUseCaseFactory implements Provider<ChallengeRequestUseCase> {
  public final CoreModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * The repository is held as a provider and resolved at get time, after the logger.
   */
  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  public CoreModule_ProvidesChallengeRequestUseCaseFactory(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public ChallengeRequestUseCase get() {
    // Each call resolves both providers again and delegates to the static helper; no use case is
    // retained.
    return providesChallengeRequestUseCase(module, logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static CoreModule_ProvidesChallengeRequestUseCaseFactory create(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    // Static alias for the constructor, taking the same module and two providers.
    return new CoreModule_ProvidesChallengeRequestUseCaseFactory(module, logWrapperProvider, challengeRepositoryProvider);
  }

  public static ChallengeRequestUseCase providesChallengeRequestUseCase(CoreModule instance,
      LogWrapperContract logWrapper, ChallengeRepositoryContract challengeRepository) {
    // A null from the module method is turned into a NullPointerException with this message, so
    // callers never receive null.
    return Objects.requireNonNull(instance.providesChallengeRequestUseCase(logWrapper, challengeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
