/*
 * Rebook handler for one ride history row. A click passes the bound RideSummary to the
 * onRebookClick callback that RideHistoryAdapter's static accessor returns for this adapter.
 */
package com.drabevia.android.taximagic.view.adapters.paging;

import android.view.View;

import com.drabevia.android.taximagic.data.model.network.RideSummary;

public final class RideSummaryClickListener implements View.OnClickListener {
    public final RideHistoryAdapter adapter;
    public final RideSummary ride;

    public RideSummaryClickListener(RideHistoryAdapter adapter, RideSummary ride) {
        this.adapter = adapter;
        this.ride = ride;
    }

    @Override
    public final void onClick(View view) {
        int type = RideHistoryAdapter.RideSummaryViewHolder.ZERO_VALUE;
        RideHistoryAdapter.getOnRebookClick(adapter).invoke(ride);
    }
}
