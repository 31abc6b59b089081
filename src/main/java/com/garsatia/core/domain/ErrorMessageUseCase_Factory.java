/*
 * Produces ErrorMessageUseCase objects from a log wrapper and a challenge repository. create
 * stores the two providers, get() resolves both and hands them to newInstance, which is the single
 * place the constructor is called.
 */
package com.garsatia.core.domain;

import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class ErrorMessageUseCase_Factory implements Provider<ErrorMessageUseCase> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  public ErrorMessageUseCase_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public ErrorMessageUseCase get() {
    return newInstance(logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static ErrorMessageUseCase_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    return new ErrorMessageUseCase_Factory(logWrapperProvider, challengeRepositoryProvider);
  }

  /**
   * Takes the dependencies already built, so calling it directly bypasses the providers and any
   * scoping they apply.
   */
  public static ErrorMessageUseCase newInstance(LogWrapperContract logWrapper,
      ChallengeRepositoryContract challengeRepository) {
    return new ErrorMessageUseCase(logWrapper, challengeRepository);
  }
}
