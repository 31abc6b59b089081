/*
 * Adapts SharedModule's RSA method to a Provider of EncryptionContract that needs only a random
 * number generator, which it takes from another provider. The static providesRSAEncryption is the
 * path both uses share: it calls the module and rejects a null result with NullPointerException.
 */
package com.garsatia.sharedtemp.di.modules;

import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;

import java.util.Objects;

import javax.inject.Provider;

public final class SharedModule_ProvidesRSAEncryptionFactory implements Provider<EncryptionContract> {
  public final SharedModule module;

  public final Provider<RandomNumberGeneratorContract> randomNumbersGeneratorProvider;

  public SharedModule_ProvidesRSAEncryptionFactory(
      SharedModule module,
      Provider<RandomNumberGeneratorContract> randomNumbersGeneratorProvider) {
    this.module = module;
    this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
  }

  @Override
  public EncryptionContract get() {
    // Each get repeats the generator lookup and the module call, and nothing is stored between
    // calls.
    return providesRSAEncryption(module, randomNumbersGeneratorProvider.get());
  }

  public static SharedModule_ProvidesRSAEncryptionFactory create(
      SharedModule module,
      Provider<RandomNumberGeneratorContract> randomNumbersGeneratorProvider) {
    return new SharedModule_ProvidesRSAEncryptionFactory(module, randomNumbersGeneratorProvider);
  }

  public static EncryptionContract providesRSAEncryption(
      SharedModule instance, RandomNumberGeneratorContract randomNumbersGenerator) {
    return Objects.requireNonNull(instance.providesRSAEncryption(randomNumbersGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
