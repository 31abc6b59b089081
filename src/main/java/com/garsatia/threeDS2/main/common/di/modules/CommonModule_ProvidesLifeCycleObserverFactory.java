/*
 * Supplies a LifeCycleObserverContract by resolving a log wrapper from its provider and passing it
 * to CommonModule.providesLifeCycleObserver. create() and the constructor build the same factory.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.LifeCycleObserverContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvidesLifeCycleObserverFactory implements Provider<LifeCycleObserverContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CommonModule_ProvidesLifeCycleObserverFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public LifeCycleObserverContract get() {
    // The log wrapper is fetched on each call, and the static method then makes the module call
    // and the null check.
    return providesLifeCycleObserver(module, logWrapperProvider.get());
  }

  public static CommonModule_ProvidesLifeCycleObserverFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CommonModule_ProvidesLifeCycleObserverFactory(module, logWrapperProvider);
  }

  public static LifeCycleObserverContract providesLifeCycleObserver(CommonModule instance,
      LogWrapperContract logWrapper) {
    // Throws a NullPointerException with this message rather than returning a null observer.
    return Objects.requireNonNull(instance.providesLifeCycleObserver(logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
