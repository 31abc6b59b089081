/*
 * Kotlin no-argument supplier whose result depends on an index: 0 gives the payment-methods
 * repository from AppDependencies, and any other value gives FareLoader.DEFAULT.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

import model.FareLoader;

public final class PaymentMethodSupplier implements Function0 {
    public final int index;

    public PaymentMethodSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                BaseInStreetHailRideFragment.Companion companion = BaseInStreetHailRideFragment.Companion;
                AppDependencies appDependencies = AppDependencies.INSTANCE;
                return AppDependencies.paymentMethodsRepository();
            default:
                // Any index other than 0, negative ones included, returns this constant; no
                // repository is looked up.
                return FareLoader.DEFAULT;
        }
    }
}
