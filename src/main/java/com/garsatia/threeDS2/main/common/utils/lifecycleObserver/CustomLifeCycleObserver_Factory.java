/*
 * Builds CustomLifeCycleObserver instances for dependency injection from a single logging
 * provider. get resolves the logger on every call and passes it to newInstance. create wraps the
 * provider in a factory, and newInstance constructs an observer from a resolved logger.
 */
package com.garsatia.threeDS2.main.common.utils.lifecycleObserver;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class CustomLifeCycleObserver_Factory implements Provider<CustomLifeCycleObserver> {
  public final Provider<LogWrapperContract> logWrapperProvider;

  public CustomLifeCycleObserver_Factory(Provider<LogWrapperContract> logWrapperProvider) {
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public CustomLifeCycleObserver get() {
    return newInstance(logWrapperProvider.get());
  }

  public static CustomLifeCycleObserver_Factory create(
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CustomLifeCycleObserver_Factory(logWrapperProvider);
  }

  public static CustomLifeCycleObserver newInstance(LogWrapperContract logWrapper) {
    return new CustomLifeCycleObserver(logWrapper);
  }
}
