/*
 * A Dagger-style provider for KeysLoader that holds the logger provider and builds a loader on
 * demand.
 */
package com.garsatia.threeDS2.main.common.utils.metadata;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class KeysLoader_Factory implements Provider<KeysLoader> {
    public final Provider<LogWrapperContract> logWrapperProvider;

    public KeysLoader_Factory(Provider<LogWrapperContract> logWrapperProvider) {
        this.logWrapperProvider = logWrapperProvider;
    }

    @Override
    public KeysLoader get() {
        // The logger provider is resolved again on every call, and a new KeysLoader is built each
        // time, so nothing is cached here.
        return newInstance(logWrapperProvider.get());
    }

    public static KeysLoader_Factory create(Provider<LogWrapperContract> logWrapperProvider) {
        return new KeysLoader_Factory(logWrapperProvider);
    }

    // Lets callers that already hold a logger build the loader directly, without going through a
    // Provider.
    public static KeysLoader newInstance(LogWrapperContract logWrapper) {
        return new KeysLoader(logWrapper);
    }
}
