/*
 * Assembles a KeyStoreManagerContract from three collaborators, each held behind its own Provider:
 * a log wrapper, a native root checker and a random number generator. get() resolves the three in
 * that order and passes them to the static provideKeyStoreManager. That method delegates to
 * CommonModule and refuses a null result. The factory stores only the module and the providers, so
 * the key store manager's state lives in whatever the module returns.
 */
package com.garsatia.threeDS2.main.common.di.modules;

import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CommonModule_ProvideKeyStoreManagerFactory implements Provider<KeyStoreManagerContract> {
  public final CommonModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public final Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider;

  public CommonModule_ProvideKeyStoreManagerFactory(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
    this.randomNumberGeneratorProvider = randomNumberGeneratorProvider;
  }

  @Override
  public KeyStoreManagerContract get() {
    // Arguments are evaluated left to right: the log wrapper first, then the root checker, then
    // the random number generator. If an earlier provider throws, the later ones never run.
    return provideKeyStoreManager(module, logWrapperProvider.get(), rootCheckerNativeProvider.get(), randomNumberGeneratorProvider.get());
  }

  public static CommonModule_ProvideKeyStoreManagerFactory create(CommonModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<RandomNumberGeneratorContract> randomNumberGeneratorProvider) {
    return new CommonModule_ProvideKeyStoreManagerFactory(module, logWrapperProvider, rootCheckerNativeProvider, randomNumberGeneratorProvider);
  }

  public static KeyStoreManagerContract provideKeyStoreManager(CommonModule instance,
      LogWrapperContract logWrapper, RootCheckerNativeContract rootCheckerNative,
      RandomNumberGeneratorContract randomNumberGenerator) {
    // Throws a NullPointerException with this message if the module yields null.
    return Objects.requireNonNull(instance.provideKeyStoreManager(logWrapper, rootCheckerNative, randomNumberGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
