/*
 * Sets the coroutine context and logger on a ChallengeViewModel that already exists, by delegating
 * to BaseViewModel_MembersInjector's static setters. Only members declared on the base view model
 * are filled, because ChallengeViewModel's own dependencies arrive through its constructor.
 */
package com.garsatia.feature.presentation;

import com.garsatia.feature.presentation.baseui.BaseViewModel_MembersInjector;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ChallengeViewModel_MembersInjector implements MembersInjector<ChallengeViewModel> {
  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<LogWrapperContract> loggerProvider;

  public ChallengeViewModel_MembersInjector(Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<LogWrapperContract> loggerProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<ChallengeViewModel> create(
      Provider<BaseCoroutineContext> coroutineContextProvider, Provider<LogWrapperContract> loggerProvider) {
    return new ChallengeViewModel_MembersInjector(coroutineContextProvider, loggerProvider);
  }

  @Override
  public void injectMembers(ChallengeViewModel instance) {
    // Each injectMembers call invokes get() on both providers again, so injecting the same
    // instance twice can replace its values.
    BaseViewModel_MembersInjector.injectCoroutineContext(instance, coroutineContextProvider.get());
    BaseViewModel_MembersInjector.injectLogger(instance, loggerProvider.get());
  }
}
