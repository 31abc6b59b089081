/*
 * Builds ChallengeMessagesComparisonUseCase objects from two injected providers, one for the log
 * wrapper and one for the challenge repository. The factory object stores the providers and
 * resolves them on each get(). The static newInstance builds directly from ready values, and
 * create only wraps providers into a factory.
 */
package com.garsatia.core.domain;

import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class ChallengeMessagesComparisonUseCase_Factory implements Provider<ChallengeMessagesComparisonUseCase> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  public ChallengeMessagesComparisonUseCase_Factory(
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public ChallengeMessagesComparisonUseCase get() {
    // Both providers are asked again on every call, so each get() returns a new use case. Whether
    // the log wrapper and repository are shared between use cases depends on those providers.
    return newInstance(logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static ChallengeMessagesComparisonUseCase_Factory create(
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    return new ChallengeMessagesComparisonUseCase_Factory(logWrapperProvider, challengeRepositoryProvider);
  }

  public static ChallengeMessagesComparisonUseCase newInstance(LogWrapperContract logWrapper,
      ChallengeRepositoryContract challengeRepository) {
    return new ChallengeMessagesComparisonUseCase(logWrapper, challengeRepository);
  }
}
