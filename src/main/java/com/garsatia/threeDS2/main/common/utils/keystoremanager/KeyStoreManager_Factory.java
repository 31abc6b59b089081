/*
 * Builds KeyStoreManager instances for dependency injection from three providers: logging, a
 * native root check, and a random number generator. Each get call resolves all three providers at
 * that moment and passes them to newInstance, which calls the constructor. The static create wraps
 * the providers in a new factory. newInstance builds a manager from already-resolved values
 * without any providers.
 */
package com.garsatia.threeDS2.main.common.utils.keystoremanager;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import javax.inject.Provider;

public final class KeyStoreManager_Factory implements Provider<KeyStoreManager> {
  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public final Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider;

  public KeyStoreManager_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    this.logWrapperProvider = logWrapperProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
    this.randomNumberGeneratorProvider = randomNumberGeneratorProvider;
  }

  @Override
  public KeyStoreManager get() {
    // Arguments go logger, root checker, random number generator, the same order as the
    // KeyStoreManager constructor. Two of them share no type, so a wrong order fails to compile
    // rather than misbehaving at runtime.
    return newInstance(logWrapperProvider.get(), rootCheckerNativeProvider.get(), randomNumberGeneratorProvider.get());
  }

  public static KeyStoreManager_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    return new KeyStoreManager_Factory(logWrapperProvider, rootCheckerNativeProvider, randomNumberGeneratorProvider);
  }

  public static KeyStoreManager newInstance(LogWrapperContract logWrapper,
      RootCheckerNativeContract rootCheckerNative, RandomNumberGeneratorContract randomNumberGenerator) {
    return new KeyStoreManager(logWrapper, rootCheckerNative, randomNumberGenerator);
  }
}
