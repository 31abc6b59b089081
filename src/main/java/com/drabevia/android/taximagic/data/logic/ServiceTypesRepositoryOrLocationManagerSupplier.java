/*
 * Acts as one of two Kotlin no-argument functions, chosen by a variant fixed at construction.
 * Variant 0 makes invoke return the shared service types repository. Any other value, such as 1 or
 * -1, falls to the default branch and returns the shared location manager. Both results are read
 * from the app dependency holder on each call.
 */
package com.drabevia.android.taximagic.data.logic;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity;

import kotlin.jvm.functions.Function0;

public final class ServiceTypesRepositoryOrLocationManagerSupplier implements Function0 {

    /* Selects which of the merged suppliers this instance acts as. */
    public final int variant;

    public ServiceTypesRepositoryOrLocationManagerSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AppDataLoader.Companion companion = AppDataLoader.Companion;
                return AppDependencies.INSTANCE.getServiceTypesRepository();
            default:
                TaxiMagicBaseFragmentActivity.Companion activityCompanion = TaxiMagicBaseFragmentActivity.Companion;
                return AppDependencies.INSTANCE.getLocationManager();
        }
    }
}
