/*
 * Supplies the LogWrapperContract returned by CommonModule.provideLogWrapper, which needs no other
 * dependency.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideLogWrapperFactory implements Provider<LogWrapperContract> {
  public final CommonModule module;

  public CommonModule_ProvideLogWrapperFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public LogWrapperContract get() {
    // Each call goes to the module again, and no instance is kept here.
    return provideLogWrapper(module);
  }

  public static CommonModule_ProvideLogWrapperFactory create(CommonModule module) {
    return new CommonModule_ProvideLogWrapperFactory(module);
  }

  public static LogWrapperContract provideLogWrapper(CommonModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Objects.requireNonNull(instance.provideLogWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
