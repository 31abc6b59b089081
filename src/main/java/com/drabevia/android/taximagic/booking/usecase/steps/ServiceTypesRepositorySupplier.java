/*
 * Supplies the shared service types repository as a Kotlin no-argument function. Both switch
 * branches make the same call, so the variant passed at construction does not change what invoke
 * returns from the dependency holder.
 */
package com.drabevia.android.taximagic.booking.usecase.steps;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ServiceTypesRepositorySupplier implements Function0 {

    /* Selects which of the merged suppliers this instance acts as. */
    public final int variant;

    public ServiceTypesRepositorySupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AppDependencies.INSTANCE.getServiceTypesRepository();
            default:
                return AppDependencies.INSTANCE.getServiceTypesRepository();
        }
    }
}
