/*
 * Kotlin no-argument supplier that, on each call, returns
 * AppDependencies.paymentMethodsRepository(), so the lookup happens only when it is invoked.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class RideFragmentSupplierS implements Function0 {
    @Override
    public final Object invoke() {
        HomeFragment.Companion companion = HomeFragment.Companion;
        AppDependencies appDependencies = AppDependencies.INSTANCE;
        return AppDependencies.paymentMethodsRepository();
    }
}
