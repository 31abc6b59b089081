package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

/**
 * Returns the API object from AppDependencies.getNetworkApi.
 */
public final class UserSupplier implements Function0 {
    @Override
    public final Object invoke() {
        TaxiMagicApplication.Companion companion = TaxiMagicApplication.Companion;
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getNetworkApi();
    }
}
