/*
 * Returns the RandomNumberGeneratorContract from CommonModule.providesRandomNumbersGeneraotr. The
 * key store manager factory takes a Provider of this type.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvidesRandomNumbersGeneraotrFactory implements Provider<RandomNumberGeneratorContract> {
  public final CommonModule module;

  public CommonModule_ProvidesRandomNumbersGeneraotrFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public RandomNumberGeneratorContract get() {
    // Every call reaches the module again, because the factory keeps only the module reference.
    return providesRandomNumbersGeneraotr(module);
  }

  public static CommonModule_ProvidesRandomNumbersGeneraotrFactory create(CommonModule module) {
    return new CommonModule_ProvidesRandomNumbersGeneraotrFactory(module);
  }

  public static RandomNumberGeneratorContract providesRandomNumbersGeneraotr(CommonModule instance) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Objects.requireNonNull(instance.providesRandomNumbersGeneraotr(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
