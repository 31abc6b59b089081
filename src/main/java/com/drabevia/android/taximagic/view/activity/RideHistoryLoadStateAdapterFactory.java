/*
 * Builds a LoadStateAdapter for ride history whose message callback passes paging messages to the
 * activity.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.adapters.paging.LoadStateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RideHistoryLoadStateAdapterFactory implements Function0<LoadStateAdapter> {
    public final RideHistoryActivity activity;

    public RideHistoryLoadStateAdapterFactory(RideHistoryActivity rideHistoryActivity) {
        this.activity = rideHistoryActivity;
    }

    /**
     * Each call returns a new adapter, and every adapter reports to the same activity.
     */
    @Override
    public final LoadStateAdapter invoke() {
        // A paging error message is shown by the activity.
        return new LoadStateAdapter(message -> {
            this.activity.showMessage(message);
            return Unit.INSTANCE;
        });
    }
}
