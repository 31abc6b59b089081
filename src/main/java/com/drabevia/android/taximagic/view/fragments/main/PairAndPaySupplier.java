/*
 * Kotlin no-argument supplier that, on each call, returns AppDependencies.pairAndPayRepository(),
 * so the lookup happens only when it is invoked.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class PairAndPaySupplier implements Function0 {
    @Override
    public final Object invoke() {
        BaseInStreetHailRideFragment.Companion companion = BaseInStreetHailRideFragment.Companion;
        AppDependencies appDependencies = AppDependencies.INSTANCE;
        return AppDependencies.pairAndPayRepository();
    }
}
