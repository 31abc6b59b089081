/*
 * Supplies the shared network API as a Kotlin no-argument function, reading it from the app
 * dependency holder on every invoke.
 */
package com.drabevia.android.taximagic.data.logic;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class NetworkApiSupplier implements Function0 {

    @Override
    public final Object invoke() {
        AppDataLoader.Companion companion = AppDataLoader.Companion;
        return AppDependencies.INSTANCE.getNetworkApi();
    }
}
