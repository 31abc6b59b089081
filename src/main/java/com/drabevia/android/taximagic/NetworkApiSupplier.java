/*
 * Defers fetching the network API object until invoke runs.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

/**
 * Returns the API object from AppDependencies.getNetworkApi.
 */
public final class NetworkApiSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Touching INSTANCE initializes AppDependencies before the static getter.
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getNetworkApi();
    }
}
