/*
 * Supplies DataStoreManager objects via javax.inject.Provider, combining a logger, an
 * encoder-decoder and a keystore manager. create stores the three providers. get later reads each
 * one once per call and hands the values to newInstance, which calls the DataStoreManager
 * constructor. Nothing is resolved until get runs, so a failing provider surfaces only then.
 */
package com.garsatia.core.utils.storage;

import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.keystoremanager.KeyStoreManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

@SuppressWarnings({
                  "unchecked",
                  "rawtypes",
                  "KotlinInternal",
                  "KotlinInternalInJava"
                  })
public final class DataStoreManager_Factory implements Provider<DataStoreManager> {
    public final Provider<LogWrapperContract> loggerProvider;

    public final Provider<EncoderDecoderContract> encoderDecoderProvider;

    // If this provider throws, no DataStoreManager is constructed.
    public final Provider<KeyStoreManagerContract> keyStoreManagerProvider;

    public DataStoreManager_Factory(Provider<LogWrapperContract> loggerProvider,
                                    Provider<EncoderDecoderContract> encoderDecoderProvider,
                                    Provider<KeyStoreManagerContract> keyStoreManagerProvider) {
        this.loggerProvider = loggerProvider;
        this.encoderDecoderProvider = encoderDecoderProvider;
        this.keyStoreManagerProvider = keyStoreManagerProvider;
    }

    @Override
    public DataStoreManager get() {
        // Arguments are evaluated left to right, so the logger and encoder-decoder are obtained
        // before the keystore manager.
        return newInstance(loggerProvider.get(), encoderDecoderProvider.get(), keyStoreManagerProvider.get());
    }

    public static DataStoreManager_Factory create(Provider<LogWrapperContract> loggerProvider,
                                                  Provider<EncoderDecoderContract> encoderDecoderProvider,
                                                  Provider<KeyStoreManagerContract> keyStoreManagerProvider) {
        return new DataStoreManager_Factory(loggerProvider, encoderDecoderProvider, keyStoreManagerProvider);
    }

    // Static, so callers with ready values can build one directly. The parameter order mirrors the
    // constructor.
    public static DataStoreManager newInstance(LogWrapperContract logger,
                                               EncoderDecoderContract encoderDecoder,
                                               KeyStoreManagerContract keyStoreManager) {
        return new DataStoreManager(logger, encoderDecoder, keyStoreManager);
    }
}
