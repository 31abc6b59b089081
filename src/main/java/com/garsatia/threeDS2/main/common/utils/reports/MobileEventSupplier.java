/*
 * Type 0 returns the MobileEvent companion's serializer, and every other type returns the active
 * ride repository from AppDependencies.
 */
package com.garsatia.threeDS2.main.common.utils.reports;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class MobileEventSupplier implements Function0 {
    public final int type;

    public MobileEventSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return MobileEvent.Companion.serializer();
            // Every nonzero type, negative values included, takes this branch.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getActiveRideRepository();
        }
    }
}
