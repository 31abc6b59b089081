/*
 * Type 0 creates a new EhailRideRepository on each call, and every other type returns the booking
 * repository from AppDependencies.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.EhailRideRepository;

import kotlin.jvm.functions.Function0;

public final class EhailRideOrBookingRepositorySupplier implements Function0 {

    public final int type;

    public EhailRideOrBookingRepositorySupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new EhailRideRepository();
            // Every nonzero type, including negative ones, takes this branch.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getBookingRepository();
        }
    }
}
