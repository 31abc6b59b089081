/*
 * Returns the StateStorageContract produced by CommonModule.provideMutableSharedState, which has
 * no dependencies of its own.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideMutableSharedStateFactory implements Provider<StateStorageContract> {
  public final CommonModule module;

  public CommonModule_ProvideMutableSharedStateFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public StateStorageContract get() {
    // This factory holds no instance between calls, so whether callers share one state store
    // depends on the module method.
    return provideMutableSharedState(module);
  }

  public static CommonModule_ProvideMutableSharedStateFactory create(CommonModule module) {
    return new CommonModule_ProvideMutableSharedStateFactory(module);
  }

  public static StateStorageContract provideMutableSharedState(CommonModule instance) {
    // A null store is rejected with a NullPointerException and this message.
    return Objects.requireNonNull(instance.provideMutableSharedState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
