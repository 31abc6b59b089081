/*
 * Builds ChallengeViewModel instances for a javax.inject provider graph. The six providers are
 * stored at construction, and nothing is resolved until get() is called. Each get() asks the first
 * four providers for the constructor arguments, builds the view model through newInstance, then
 * sets the coroutine context and logger declared on BaseViewModel through
 * BaseViewModel_MembersInjector's static setters. Each call builds a new view model from whatever
 * each provider returns at that moment.
 */
package com.garsatia.feature.presentation;

import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase;
import com.garsatia.core.domain.InformationUseCase;
import com.garsatia.core.transaction.challenge.ChallengeManagerContract;
import com.garsatia.feature.presentation.baseui.BaseViewModel_MembersInjector;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract;

import javax.inject.Provider;

public final class ChallengeViewModel_Factory implements Provider<ChallengeViewModel> {
  /**
   * The first four providers feed the ChallengeViewModel constructor; coroutineContextProvider and
   * loggerProvider feed the base-class setters after construction.
   */
  public final Provider<ChallengeManagerContract> challengeManagerProvider;

  public final Provider<InformationUseCase> informationUseCaseProvider;

  public final Provider<ChallengeMessagesComparisonUseCase> challengeMessagesComparisonUseCaseProvider;

  public final Provider<StateStorageContract> stateStorageProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<LogWrapperContract> loggerProvider;

  public ChallengeViewModel_Factory(Provider<ChallengeManagerContract> challengeManagerProvider,
      Provider<InformationUseCase> informationUseCaseProvider,
      Provider<ChallengeMessagesComparisonUseCase> challengeMessagesComparisonUseCaseProvider,
      Provider<StateStorageContract> stateStorageProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider) {
    this.challengeManagerProvider = challengeManagerProvider;
    this.informationUseCaseProvider = informationUseCaseProvider;
    this.challengeMessagesComparisonUseCaseProvider = challengeMessagesComparisonUseCaseProvider;
    this.stateStorageProvider = stateStorageProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ChallengeViewModel get() {
    // Arguments are positional and must follow the constructor's order: challenge manager,
    // information use case, comparison use case, then state storage.
    ChallengeViewModel instance = newInstance(challengeManagerProvider.get(), informationUseCaseProvider.get(), challengeMessagesComparisonUseCaseProvider.get(), stateStorageProvider.get());
    // These fields are assigned only after the constructor has returned, so code running inside
    // the ChallengeViewModel constructor sees them before injection.
    BaseViewModel_MembersInjector.injectCoroutineContext(instance, coroutineContextProvider.get());
    BaseViewModel_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the providers without calling get() on any of them, so building
   * the factory resolves nothing.
   */
  public static ChallengeViewModel_Factory create(
      Provider<ChallengeManagerContract> challengeManagerProvider,
      Provider<InformationUseCase> informationUseCaseProvider,
      Provider<ChallengeMessagesComparisonUseCase> challengeMessagesComparisonUseCaseProvider,
      Provider<StateStorageContract> stateStorageProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider) {
    return new ChallengeViewModel_Factory(challengeManagerProvider, informationUseCaseProvider, challengeMessagesComparisonUseCaseProvider, stateStorageProvider, coroutineContextProvider, loggerProvider);
  }

  /**
   * Constructs the view model only; a caller using this directly gets no coroutine context or
   * logger, because those are set in get(), not here.
   */
  public static ChallengeViewModel newInstance(ChallengeManagerContract challengeManager,
      InformationUseCase informationUseCase,
      ChallengeMessagesComparisonUseCase challengeMessagesComparisonUseCase,
      StateStorageContract stateStorageContract) {
    return new ChallengeViewModel(challengeManager, informationUseCase, challengeMessagesComparisonUseCase, stateStorageContract);
  }
}
