/*
 * Builds TimeOutCoroutineWrapper instances for dependency injection from a logging provider and a
 * coroutine-context provider. Each get call resolves both providers and passes the results to
 * newInstance, which calls the constructor. The static create method wraps two providers in a new
 * factory. newInstance builds a wrapper from already-resolved values without any providers.
 */
package com.garsatia.threeDS2.main.common.utils.coroutines;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class TimeOutCoroutineWrapper_Factory implements Provider<TimeOutCoroutineWrapper> {
  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public TimeOutCoroutineWrapper_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public TimeOutCoroutineWrapper get() {
    // Logger comes first and coroutine contexts second, matching the TimeOutCoroutineWrapper
    // constructor; swapping them would not compile.
    return newInstance(logWrapperProvider.get(), coroutineContextProvider.get());
  }

  public static TimeOutCoroutineWrapper_Factory create(
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider) {
    return new TimeOutCoroutineWrapper_Factory(logWrapperProvider, coroutineContextProvider);
  }

  public static TimeOutCoroutineWrapper newInstance(LogWrapperContract logWrapper,
      BaseCoroutineContext coroutineContext) {
    return new TimeOutCoroutineWrapper(logWrapper, coroutineContext);
  }
}
