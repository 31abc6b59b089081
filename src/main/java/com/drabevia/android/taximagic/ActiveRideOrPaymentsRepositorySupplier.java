/*
 * Builds or fetches one of two objects, picked by the type set at construction: type 0 makes a new
 * ActiveRideRepository on each call, and type 1 returns the payments repository from
 * AppDependencies.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.ActiveRideRepository;

import kotlin.jvm.functions.Function0;

public final class ActiveRideOrPaymentsRepositorySupplier implements Function0 {
    public final int type;

    public ActiveRideOrPaymentsRepositorySupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new ActiveRideRepository();
            case 1:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getPaymentsRepository();
            // Every type other than 0 or 1 returns null instead of throwing.
            default:
                return null;
        }
    }
}
