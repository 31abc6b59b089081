/*
 * Provides the IntentManagerContract made by CommonModule.providesIntentManager, which takes no
 * arguments.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvidesIntentManagerFactory implements Provider<IntentManagerContract> {
  public final CommonModule module;

  public CommonModule_ProvidesIntentManagerFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public IntentManagerContract get() {
    // There is no caching here, so every get() reaches the module method again.
    return providesIntentManager(module);
  }

  public static CommonModule_ProvidesIntentManagerFactory create(CommonModule module) {
    return new CommonModule_ProvidesIntentManagerFactory(module);
  }

  public static IntentManagerContract providesIntentManager(CommonModule instance) {
    // A null manager is turned into a NullPointerException with this message.
    return Objects.requireNonNull(instance.providesIntentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
