/*
 * Supplies EncryptionContract objects from SharedModule's EC method in two ways. One is a Provider
 * instance whose get pulls the encoder-decoder and the random generator from other providers. The
 * other is the static providesECEncryption helper, which takes those values directly. Both paths
 * end in the same null check, so a null result from the module raises NullPointerException instead
 * of being returned.
 */
package com.garsatia.sharedtemp.di.modules;

import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;

import java.util.Objects;

import javax.inject.Provider;

public final class SharedModule_ProvidesECEncryptionFactory implements Provider<EncryptionContract> {
  public final SharedModule module;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<RandomNumberGeneratorContract> randomNumbersGeneratorProvider;

  public SharedModule_ProvidesECEncryptionFactory(
      SharedModule module,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<RandomNumberGeneratorContract> randomNumbersGeneratorProvider) {
    this.module = module;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
  }

  @Override
  public EncryptionContract get() {
    // Each call asks both providers again, so whether the inputs are shared depends on those
    // providers; a DoubleCheck-wrapped one yields the same encoder-decoder every time.
    return providesECEncryption(module, encoderDecoderProvider.get(), randomNumbersGeneratorProvider.get());
  }

  public static SharedModule_ProvidesECEncryptionFactory create(
      SharedModule module,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<RandomNumberGeneratorContract> randomNumbersGeneratorProvider) {
    return new SharedModule_ProvidesECEncryptionFactory(module, encoderDecoderProvider, randomNumbersGeneratorProvider);
  }

  public static EncryptionContract providesECEncryption(
      SharedModule instance,
      EncoderDecoderContract encoderDecoder,
      RandomNumberGeneratorContract randomNumbersGenerator) {
    return Objects.requireNonNull(instance.providesECEncryption(encoderDecoder, randomNumbersGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
