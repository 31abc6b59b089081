/*
 * Builds ECDHEncryption objects for dependency injection from two suppliers, one of an
 * EncoderDecoderContract and one of a RandomNumberGeneratorContract. create only stores the two
 * providers. Each get then pulls a value from both and hands them to newInstance, which calls the
 * constructor. No instance is kept here, so every get returns a new object.
 */
package com.garsatia.sharedtemp.encryption;

import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;

import javax.inject.Provider;

public final class ECDHEncryption_Factory implements Provider {
  public final Provider encoderDecoderContractProvider;

  public final Provider randomNumberGeneratorProvider;

  public ECDHEncryption_Factory(Provider<EncoderDecoderContract> encoderDecoderContractProvider,
                                Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    this.encoderDecoderContractProvider = encoderDecoderContractProvider;
    this.randomNumberGeneratorProvider = randomNumberGeneratorProvider;
  }

  @Override
  public ECDHEncryption get() {
    // The casts are needed because the fields are raw Provider types; the typed constructor
    // parameters are what make these casts hold.
    return newInstance((EncoderDecoderContract) encoderDecoderContractProvider.get(),
            (RandomNumberGeneratorContract) randomNumberGeneratorProvider.get());
  }

  public static ECDHEncryption_Factory create(Provider<EncoderDecoderContract> encoderDecoderContractProvider,
                                              Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    return new ECDHEncryption_Factory(encoderDecoderContractProvider, randomNumberGeneratorProvider);
  }

  public static ECDHEncryption newInstance(EncoderDecoderContract encoderDecoderContract,
                                           RandomNumberGeneratorContract randomNumberGeneratorContract) {
    return new ECDHEncryption(encoderDecoderContract, randomNumberGeneratorContract);
  }
}
