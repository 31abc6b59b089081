/*
 * Supplies AppDependencies.getNetworkApi when variant is 0, or a newly constructed RequestManager
 * for any other variant; the choice is fixed when the object is built.
 */
package com.drabevia.android.taximagic.booking.usecase;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import com.drabevia.android.taximagic.network.RequestManager;

public final class NetworkApiOrRequestManagerProvider implements Function0 {
    // Selects which of the merged suppliers this instance represents.
    public final int variant;

    public NetworkApiOrRequestManagerProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Any nonzero variant, such as 1 or -1, takes the default branch and builds a new
        // RequestManager on every call.
        switch (variant) {
            case 0:
                return AppDependencies.getNetworkApi();
            default:
                return new RequestManager();
        }
    }
}
