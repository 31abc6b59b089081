/*
 * Supplies the shared payments repository as a Kotlin no-argument function. Both switch branches
 * make the same call, so whatever variant it is built with, each invoke returns the payments
 * repository from the dependency holder.
 */
package com.drabevia.android.taximagic.booking.usecase.steps;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class PaymentsRepositorySupplier implements Function0 {

    /* Selects which of the merged suppliers this instance acts as. */
    public final int variant;

    public PaymentsRepositorySupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AppDependencies.INSTANCE.getPaymentsRepository();
            default:
                return AppDependencies.INSTANCE.getPaymentsRepository();
        }
    }
}
