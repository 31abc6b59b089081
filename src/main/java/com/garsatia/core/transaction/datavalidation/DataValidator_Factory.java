/*
 * Builds DataValidator instances from a single logger Provider. get() resolves the logger on each
 * call and hands it to newInstance(), which constructs a new DataValidator; the static create()
 * makes the factory itself.
 */
package com.garsatia.core.transaction.datavalidation;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

public final class DataValidator_Factory implements Provider<DataValidator> {
  public final Provider<LogWrapperContract> loggerProvider;

  public DataValidator_Factory(Provider<LogWrapperContract> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DataValidator get() {
    return newInstance(loggerProvider.get());
  }

  public static DataValidator_Factory create(Provider<LogWrapperContract> loggerProvider) {
    return new DataValidator_Factory(loggerProvider);
  }

  public static DataValidator newInstance(LogWrapperContract logger) {
    return new DataValidator(logger);
  }
}
