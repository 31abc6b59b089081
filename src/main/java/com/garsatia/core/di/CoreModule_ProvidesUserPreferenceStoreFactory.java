/*
 * Supplies a DataStoreManagerContract on request. get() pulls a logger, an encoder/decoder and a
 * key store manager from their providers at that moment and passes them to
 * CoreModule.providesUserPreferenceStore through the static helper, which refuses a null result.
 * The static create method and the static helper let callers build the factory, or make one store,
 * without holding an instance.
 */
package com.garsatia.core.di;

import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesUserPreferenceStoreFactory implements Provider<DataStoreManagerContract> {
  public final CoreModule module;

  public final Provider<LogWrapperContract> loggerProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<KeyStoreManagerContract> keyStoreManagerProvider;

  public CoreModule_ProvidesUserPreferenceStoreFactory(
      CoreModule module,
      Provider<LogWrapperContract> loggerProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<KeyStoreManagerContract> keyStoreManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
  }

  @Override
  public DataStoreManagerContract get() {
    // The three dependencies are fetched again on every get(), in the order logger,
    // encoder/decoder, key store manager. If any of them throws, the module method never runs.
    return providesUserPreferenceStore(
        module, loggerProvider.get(), encoderDecoderProvider.get(), keyStoreManagerProvider.get());
  }

  public static CoreModule_ProvidesUserPreferenceStoreFactory create(
      CoreModule module,
      Provider<LogWrapperContract> loggerProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<KeyStoreManagerContract> keyStoreManagerProvider) {
    return new CoreModule_ProvidesUserPreferenceStoreFactory(
        module, loggerProvider, encoderDecoderProvider, keyStoreManagerProvider);
  }

  public static DataStoreManagerContract providesUserPreferenceStore(
      CoreModule instance,
      LogWrapperContract logger,
      EncoderDecoderContract encoderDecoder,
      KeyStoreManagerContract keyStoreManager) {
    DataStoreManagerContract store = instance.providesUserPreferenceStore(logger, encoderDecoder, keyStoreManager);
    // A null from the module method throws NullPointerException with this message instead of
    // handing null to callers.
    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
