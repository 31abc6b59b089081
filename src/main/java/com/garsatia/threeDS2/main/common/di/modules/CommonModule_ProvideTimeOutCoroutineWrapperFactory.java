/*
 * Builds a TimeoutCoroutineWrapperContract from a log wrapper and a BaseCoroutineContext, each
 * taken from its own Provider when get() runs. The static provideTimeOutCoroutineWrapper forwards
 * both to CommonModule and throws on a null result.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideTimeOutCoroutineWrapperFactory implements Provider<TimeoutCoroutineWrapperContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * Supplies the coroutine context that the module receives alongside the log wrapper.
   */
  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public CommonModule_ProvideTimeOutCoroutineWrapperFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public TimeoutCoroutineWrapperContract get() {
    // The log wrapper is resolved before the coroutine context, and both are resolved again on
    // each call.
    return provideTimeOutCoroutineWrapper(module, logWrapperProvider.get(), coroutineContextProvider.get());
  }

  public static CommonModule_ProvideTimeOutCoroutineWrapperFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider) {
    return new CommonModule_ProvideTimeOutCoroutineWrapperFactory(module, logWrapperProvider, coroutineContextProvider);
  }

  public static TimeoutCoroutineWrapperContract provideTimeOutCoroutineWrapper(CommonModule instance,
      LogWrapperContract logWrapper, BaseCoroutineContext coroutineContext) {
    // Any null the module returns is replaced by a NullPointerException with this message.
    return Objects.requireNonNull(instance.provideTimeOutCoroutineWrapper(logWrapper, coroutineContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
