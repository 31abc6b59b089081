/*
 * Supplies one of two shared app dependencies as a Kotlin no-argument function. A variant fixed at
 * construction picks the result: 0 makes each invoke call return the network API, and any other
 * value returns the booking repository.
 */
package com.drabevia.android.taximagic.booking.usecase.steps;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity;

import kotlin.jvm.functions.Function0;

public final class NetworkApiOrBookingRepositorySupplier implements Function0 {

    /* Selects which of the merged suppliers this instance acts as. */
    public final int variant;

    public NetworkApiOrBookingRepositorySupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AppDependencies.INSTANCE.getNetworkApi();
            default:
                return AppDependencies.INSTANCE.getBookingRepository();
        }
    }
}
