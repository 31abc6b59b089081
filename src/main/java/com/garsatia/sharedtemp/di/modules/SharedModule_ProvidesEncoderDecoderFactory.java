/*
 * Wraps SharedModule's encoder-decoder method as a Provider, and both get and the static helper
 * turn a null module result into a NullPointerException with a message.
 */
package com.garsatia.sharedtemp.di.modules;

import com.garsatia.sharedtemp.model.EncoderDecoderContract;

import java.util.Objects;

import javax.inject.Provider;

public final class SharedModule_ProvidesEncoderDecoderFactory implements Provider<EncoderDecoderContract> {
  public final SharedModule module;

  public SharedModule_ProvidesEncoderDecoderFactory(SharedModule module) {
    this.module = module;
  }

  @Override
  public EncoderDecoderContract get() {
    // Nothing is cached here, so every get calls the module again, and keeping a single instance
    // needs an outer wrapper such as DoubleCheck.
    return providesEncoderDecoder(module);
  }

  public static SharedModule_ProvidesEncoderDecoderFactory create(SharedModule module) {
    return new SharedModule_ProvidesEncoderDecoderFactory(module);
  }

  public static EncoderDecoderContract providesEncoderDecoder(SharedModule instance) {
    return Objects.requireNonNull(instance.providesEncoderDecoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
