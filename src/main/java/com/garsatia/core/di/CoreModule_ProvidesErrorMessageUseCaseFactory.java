/*
 * Builds an ErrorMessageUseCase by resolving a log wrapper and a challenge repository and passing
 * both to CoreModule.providesErrorMessageUseCase. There are two entry points: get() resolves the
 * values from the providers, while the static providesErrorMessageUseCase accepts values already
 * in hand.
 */
package com.garsatia.core.di;

import com.garsatia.core.domain.ErrorMessageUseCase;
import com.garsatia.core.transaction.model.repositories.ChallengeRepositoryContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesErrorMessageUseCaseFactory implements Provider<ErrorMessageUseCase> {
  public final CoreModule coreModule;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<ChallengeRepositoryContract> challengeRepositoryProvider;

  public CoreModule_ProvidesErrorMessageUseCaseFactory(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    this.coreModule = coreModule;
    this.logWrapperProvider = logWrapperProvider;
    this.challengeRepositoryProvider = challengeRepositoryProvider;
  }

  @Override
  public ErrorMessageUseCase get() {
    // The log wrapper is resolved before the repository. An exception from the first stops the
    // second from being requested.
    return providesErrorMessageUseCase(coreModule, logWrapperProvider.get(), challengeRepositoryProvider.get());
  }

  public static CoreModule_ProvidesErrorMessageUseCaseFactory create(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<ChallengeRepositoryContract> challengeRepositoryProvider) {
    return new CoreModule_ProvidesErrorMessageUseCaseFactory(coreModule, logWrapperProvider, challengeRepositoryProvider);
  }

  public static ErrorMessageUseCase providesErrorMessageUseCase(CoreModule instance,
      LogWrapperContract logWrapper, ChallengeRepositoryContract repository) {
    // Arguments reach the module unchanged. Only the result is null-checked, and a null result
    // fails with NullPointerException.
    return Objects.requireNonNull(instance.providesErrorMessageUseCase(logWrapper, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
