/*
 * Sets the two fields declared on BaseViewModel: coroutine context and logger. injectMembers takes
 * one value from each provider. The public static setters are what ChallengeViewModel_Factory and
 * ChallengeViewModel_MembersInjector call, so these two assignments are the single place where
 * subclasses receive those values.
 */
package com.garsatia.feature.presentation.baseui;

import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<LogWrapperContract> loggerProvider;

  public BaseViewModel_MembersInjector(Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<LogWrapperContract> loggerProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BaseViewModel> create(Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<LogWrapperContract> loggerProvider) {
    return new BaseViewModel_MembersInjector(coroutineContextProvider, loggerProvider);
  }

  /**
   * Runs on an existing instance; each call resolves both providers again.
   */
  @Override
  public void injectMembers(BaseViewModel instance) {
    injectCoroutineContext(instance, coroutineContextProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Direct assignment without a null check.
   */
  public static void injectCoroutineContext(BaseViewModel instance,
      BaseCoroutineContext coroutineContext) {
    instance.coroutineContext = coroutineContext;
  }

  public static void injectLogger(BaseViewModel instance, LogWrapperContract logger) {
    instance.logger = logger;
  }
}
