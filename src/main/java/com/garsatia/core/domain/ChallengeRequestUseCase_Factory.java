/*
 * Supplies ChallengeRequestUseCase instances by pairing a log wrapper with a challenge repository.
 * The two values are either pulled from the stored providers through get() or passed in already
 * built to the static newInstance.
 */
package com.garsatia.core.domain;

import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class ChallengeRequestUseCase_Factory implements Provider<ChallengeRequestUseCase> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  public ChallengeRequestUseCase_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public ChallengeRequestUseCase get() {
    // Each call makes a new ChallengeRequestUseCase. Java evaluates arguments left to right, so
    // the log wrapper is resolved before the repository.
    return newInstance(logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static ChallengeRequestUseCase_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    return new ChallengeRequestUseCase_Factory(logWrapperProvider, challengeRepositoryProvider);
  }

  public static ChallengeRequestUseCase newInstance(LogWrapperContract logWrapper,
      ChallengeRepositoryContract challengeRepository) {
    return new ChallengeRequestUseCase(logWrapper, challengeRepository);
  }
}
