/*
 * Supplies the BaseCoroutineContext returned by CommonModule.providesContextCoroutineProvider. The
 * timeout coroutine wrapper factory takes a Provider of this same type.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvidesContextCoroutineProviderFactory implements Provider<BaseCoroutineContext> {
  public final CommonModule module;

  public CommonModule_ProvidesContextCoroutineProviderFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public BaseCoroutineContext get() {
    // Delegates to the static method, so the module is asked for a context on each call.
    return providesContextCoroutineProvider(module);
  }

  public static CommonModule_ProvidesContextCoroutineProviderFactory create(CommonModule module) {
    return new CommonModule_ProvidesContextCoroutineProviderFactory(module);
  }

  public static BaseCoroutineContext providesContextCoroutineProvider(CommonModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Objects.requireNonNull(instance.providesContextCoroutineProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
