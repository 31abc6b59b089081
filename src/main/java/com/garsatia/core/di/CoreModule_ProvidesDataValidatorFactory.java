/*
 * Supplies DataValidatorContract by passing a resolved logger to CoreModule.providesDataValidator
 * and rejecting a null result.
 */
package com.garsatia.core.di;

import com.garsatia.core.transaction.datavalidation.DataValidatorContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesDataValidatorFactory implements Provider<DataValidatorContract> {
  public final CoreModule module;

  /**
   * The logger is the only dependency and is resolved on each get call.
   */
  public final Provider<LogWrapperContract> logWrapperProvider;

  public CoreModule_ProvidesDataValidatorFactory(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public DataValidatorContract get() {
    // No validator is stored, so every call asks the module again.
    return providesDataValidator(module, logWrapperProvider.get());
  }

  public static CoreModule_ProvidesDataValidatorFactory create(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CoreModule_ProvidesDataValidatorFactory(module, logWrapperProvider);
  }

  public static DataValidatorContract providesDataValidator(CoreModule instance,
      LogWrapperContract logWrapper) {
    // A null validator from the module throws a NullPointerException with this message.
    return Objects.requireNonNull(instance.providesDataValidator(logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
