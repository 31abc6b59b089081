/*
 * Supplies ValdaBexMetadataStorage objects through javax.inject.Provider from three providers: a
 * logger, an encoder-decoder and Android SharedPreferences. get reads all three, left to right,
 * and forwards them to newInstance, which calls the constructor. create builds the factory from
 * the providers.
 */
package com.garsatia.core.utils.keys;

import android.content.SharedPreferences;

import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

@SuppressWarnings({
                  "unchecked",
                  "rawtypes",
                  "KotlinInternal",
                  "KotlinInternalInJava"
                  })
public final class ValdaBexMetadataStorage_Factory implements Provider<ValdaBexMetadataStorage> {
    public final Provider<LogWrapperContract> loggerProvider;

    public final Provider<EncoderDecoderContract> encoderDecoderProvider;

    // The SharedPreferences instance is fetched on each get, so which preferences the storage ends
    // up using is decided entirely by this provider.
    public final Provider<SharedPreferences> sharedPreferencesProvider;

    public ValdaBexMetadataStorage_Factory(Provider<LogWrapperContract> loggerProvider,
                                              Provider<EncoderDecoderContract> encoderDecoderProvider,
                                              Provider<SharedPreferences> sharedPreferencesProvider) {
        this.loggerProvider = loggerProvider;
        this.encoderDecoderProvider = encoderDecoderProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    // Each provider has a distinct type, so mixing up their order here fails to compile rather
    // than wiring the wrong dependency.
    @Override
    public ValdaBexMetadataStorage get() {
        return newInstance(loggerProvider.get(), encoderDecoderProvider.get(), sharedPreferencesProvider.get());
    }

    // This static entry point only stores the providers. Nothing is fetched until get is called.
    public static ValdaBexMetadataStorage_Factory create(
            Provider<LogWrapperContract> loggerProvider, Provider<EncoderDecoderContract> encoderDecoderProvider,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new ValdaBexMetadataStorage_Factory(loggerProvider, encoderDecoderProvider, sharedPreferencesProvider);
    }

    public static ValdaBexMetadataStorage newInstance(LogWrapperContract logger,
                                                         EncoderDecoderContract encoderDecoder,
                                                         SharedPreferences sharedPreferences) {
        // This builds directly from ready instances. The argument order must match the
        // ValdaBexMetadataStorage constructor.
        return new ValdaBexMetadataStorage(logger, encoderDecoder, sharedPreferences);
    }
}
