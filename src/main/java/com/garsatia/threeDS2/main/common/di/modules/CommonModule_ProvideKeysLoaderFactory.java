/*
 * Yields a KeysLoaderContract by taking a log wrapper from its provider and passing it to
 * CommonModule.provideKeysLoader.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideKeysLoaderFactory implements Provider<KeysLoaderContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public CommonModule_ProvideKeysLoaderFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
  }

  @Override
  public KeysLoaderContract get() {
    // The log wrapper is looked up afresh on each call, and the loader is whatever the module
    // returns for it.
    return provideKeysLoader(module, logWrapperProvider.get());
  }

  public static CommonModule_ProvideKeysLoaderFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider) {
    return new CommonModule_ProvideKeysLoaderFactory(module, logWrapperProvider);
  }

  public static KeysLoaderContract provideKeysLoader(CommonModule instance,
      LogWrapperContract logWrapper) {
    // A null from the module surfaces as a NullPointerException carrying this message.
    return Objects.requireNonNull(instance.provideKeysLoader(logWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
