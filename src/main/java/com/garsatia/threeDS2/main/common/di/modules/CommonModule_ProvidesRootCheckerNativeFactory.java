/*
 * Supplies a RootCheckerNativeContract by passing a log wrapper from its provider to
 * CommonModule.providesRootCheckerNative. Both the root checker factory and the key store manager
 * factory take providers of this type.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvidesRootCheckerNativeFactory implements Provider<RootCheckerNativeContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CommonModule_ProvidesRootCheckerNativeFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public RootCheckerNativeContract get() {
    // The log wrapper is resolved anew on each call and passed to the static method below.
    return providesRootCheckerNative(module, logWrapperProvider.get());
  }

  public static CommonModule_ProvidesRootCheckerNativeFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CommonModule_ProvidesRootCheckerNativeFactory(module, logWrapperProvider);
  }

  public static RootCheckerNativeContract providesRootCheckerNative(CommonModule instance,
      LogWrapperContract logWrapper) {
    // Throws a NullPointerException with this message if the module returns null.
    return Objects.requireNonNull(instance.providesRootCheckerNative(logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
