/*
 * Supplies ValdaBexMetadataStorageContract by passing a logger, an encoder-decoder and shared
 * preferences to CoreModule.providesValdaBexMetadataStorage. get resolves the three providers on
 * each call, and the static helper forwards them to the module and fails on a null result.
 */
package com.garsatia.core.di;

import android.content.SharedPreferences;

import com.garsatia.core.utils.keys.ValdaBexMetadataStorageContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesValdaBexMetadataStorageFactory implements Provider<ValdaBexMetadataStorageContract> {
  public final CoreModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * The encoder-decoder and preferences providers have distinct types, so the compiler catches any
   * mix-up of the three dependencies.
   */
  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public CoreModule_ProvidesValdaBexMetadataStorageFactory(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ValdaBexMetadataStorageContract get() {
    // Resolution order is logger, encoder-decoder, then preferences. If any provider throws, the
    // module method is not reached.
    return providesValdaBexMetadataStorage(module, logWrapperProvider.get(), encoderDecoderProvider.get(), preferencesProvider.get());
  }

  public static CoreModule_ProvidesValdaBexMetadataStorageFactory create(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // Static alias for the constructor, keeping the same parameter order.
    return new CoreModule_ProvidesValdaBexMetadataStorageFactory(module, logWrapperProvider, encoderDecoderProvider, preferencesProvider);
  }

  public static ValdaBexMetadataStorageContract providesValdaBexMetadataStorage(
      CoreModule instance, LogWrapperContract logWrapper, EncoderDecoderContract encoderDecoder,
      SharedPreferences preferences) {
    // requireNonNull turns a null storage from the module into an immediate NullPointerException
    // with this message.
    return Objects.requireNonNull(instance.providesValdaBexMetadataStorage(logWrapper, encoderDecoder, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
