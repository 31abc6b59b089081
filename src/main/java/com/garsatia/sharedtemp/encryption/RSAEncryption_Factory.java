/*
 * Builds RSAEncryption objects for dependency injection from a single
 * RandomNumberGeneratorContract provider, which create stores without reading. Each get reads the
 * provider once and passes the value to newInstance, so no instance is cached here.
 */
package com.garsatia.sharedtemp.encryption;

import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;

import javax.inject.Provider;

public final class RSAEncryption_Factory implements Provider {
  public final Provider randomNumberGeneratorProvider;

  public RSAEncryption_Factory(Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    this.randomNumberGeneratorProvider = randomNumberGeneratorProvider;
  }

  @Override
  public RSAEncryption get() {
    // The cast is needed because the field is a raw Provider.
    return newInstance((RandomNumberGeneratorContract) randomNumberGeneratorProvider.get());
  }

  public static RSAEncryption_Factory create(Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    return new RSAEncryption_Factory(randomNumberGeneratorProvider);
  }

  public static RSAEncryption newInstance(RandomNumberGeneratorContract randomNumberGeneratorContract) {
    return new RSAEncryption(randomNumberGeneratorContract);
  }
}
