/*
 * Creates InformationUseCase objects from a log wrapper and a challenge repository, held as
 * providers until get() is called and then passed to newInstance.
 */
package com.garsatia.core.domain;

import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class InformationUseCase_Factory implements Provider<InformationUseCase> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  /**
   * The providers are kept unresolved, so building the factory creates neither dependency; they
   * are first requested inside get().
   */
  public InformationUseCase_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public InformationUseCase get() {
    // Every call builds a new InformationUseCase from freshly requested dependencies.
    return newInstance(logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static InformationUseCase_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    return new InformationUseCase_Factory(logWrapperProvider, challengeRepositoryProvider);
  }

  public static InformationUseCase newInstance(LogWrapperContract logWrapper,
      ChallengeRepositoryContract challengeRepository) {
    return new InformationUseCase(logWrapper, challengeRepository);
  }
}
