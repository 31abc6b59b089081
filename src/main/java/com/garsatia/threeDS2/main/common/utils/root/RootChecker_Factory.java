/*
 * A Dagger-style factory that gathers four dependency providers and builds a RootChecker from
 * them. get resolves every provider on each call and hands the results to newInstance, which calls
 * the constructor. As a result, each get returns a new RootChecker. create only wraps the
 * providers and does not resolve any of them.
 */
package com.garsatia.threeDS2.main.common.utils.root;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RootChecker_Factory implements Provider<RootChecker> {
    public final Provider<LogWrapperContract> logWrapperProvider;

    public final Provider<ApplicationProvider> applicationProviderProvider;

    public final Provider<IntentManagerContract> intentManagerProvider;

    // The native checker is injected through its contract type, so any RootCheckerNativeContract
    // implementation bound in the graph is used.
    public final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

    public RootChecker_Factory(Provider<LogWrapperContract> logWrapperProvider,
                               Provider<ApplicationProvider> applicationProviderProvider,
                               Provider<IntentManagerContract> intentManagerProvider,
                               Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
        this.logWrapperProvider = logWrapperProvider;
        this.applicationProviderProvider = applicationProviderProvider;
        this.intentManagerProvider = intentManagerProvider;
        this.rootCheckerNativeProvider = rootCheckerNativeProvider;
    }

    @Override
    public RootChecker get() {
        // The argument order must match the RootChecker constructor: logger, application provider,
        // intent manager, native checker. Swapping two providers of the same type would compile
        // but wire the wrong dependencies.
        return newInstance(logWrapperProvider.get(), applicationProviderProvider.get(), intentManagerProvider.get(), rootCheckerNativeProvider.get());
    }

    public static RootChecker_Factory create(Provider<LogWrapperContract> logWrapperProvider,
                                             Provider<ApplicationProvider> applicationProviderProvider,
                                             Provider<IntentManagerContract> intentManagerProvider,
                                             Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
        // Stores the providers without calling get on any of them, so no dependency is built until
        // get runs.
        return new RootChecker_Factory(logWrapperProvider, applicationProviderProvider, intentManagerProvider, rootCheckerNativeProvider);
    }

    public static RootChecker newInstance(LogWrapperContract logWrapper,
                                          ApplicationProvider applicationProvider,
                                          IntentManagerContract intentManager,
                                          RootCheckerNativeContract rootCheckerNative) {
        // Passes the arguments straight to the constructor, letting callers skip Provider
        // resolution entirely.
        return new RootChecker(logWrapper, applicationProvider, intentManager, rootCheckerNative);
    }
}
