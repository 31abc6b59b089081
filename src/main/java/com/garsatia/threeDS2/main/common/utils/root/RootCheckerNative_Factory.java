/*
 * A Dagger-style provider that builds a RootCheckerNative from a logger supplied by another
 * provider.
 */
package com.garsatia.threeDS2.main.common.utils.root;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RootCheckerNative_Factory implements Provider<RootCheckerNative> {
    public final Provider<LogWrapperContract> logWrapperProvider;

    public RootCheckerNative_Factory(Provider<LogWrapperContract> logWrapperProvider) {
        this.logWrapperProvider = logWrapperProvider;
    }

    @Override
    public RootCheckerNative get() {
        // The logger is resolved anew on each call, and a fresh RootCheckerNative is returned
        // every time.
        return newInstance(logWrapperProvider.get());
    }

    public static RootCheckerNative_Factory create(
            Provider<LogWrapperContract> logWrapperProvider) {
        return new RootCheckerNative_Factory(logWrapperProvider);
    }

    // Builds the checker directly from an already resolved logger, with no Provider involved.
    public static RootCheckerNative newInstance(LogWrapperContract logWrapper) {
        return new RootCheckerNative(logWrapper);
    }
}
