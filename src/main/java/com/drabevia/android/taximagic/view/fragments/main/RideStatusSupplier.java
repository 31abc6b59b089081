/*
 * Kotlin no-argument supplier that, on each call, returns AppDependencies.rideStatusRepository(),
 * so the lookup happens only when it is invoked.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class RideStatusSupplier implements Function0 {
    @Override
    public final Object invoke() {
        ResultFragment.Companion companion = ResultFragment.Companion;
        AppDependencies appDependencies = AppDependencies.INSTANCE;
        return AppDependencies.rideStatusRepository();
    }
}
