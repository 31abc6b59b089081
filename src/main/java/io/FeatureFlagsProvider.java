package io;

/**
 * Dagger factory for FeatureFlags, whose injected constructor takes nothing. The component wraps
 * the shared instance in DoubleCheck, so one FeatureFlags serves the whole SDK.
 */
public final class FeatureFlagsProvider implements dagger.internal.Factory<FeatureFlags> {

    @Override
    public final FeatureFlags get() {
        return new FeatureFlags();
    }

    public static final class FeatureFlagsProviderHolder {
        public static final FeatureFlagsProvider instance = new FeatureFlagsProvider();
    }
}
