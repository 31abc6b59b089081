/*
 * Row click handler for ride history. A click passes the ride and the view holder's bound position
 * to the adapter's onClick callback.
 */
package com.drabevia.android.taximagic.view.adapters.paging;

import android.view.View;

import com.drabevia.android.taximagic.data.model.network.RideSummary;

public final class RideSummaryCountClickListener implements View.OnClickListener {
    public final RideHistoryAdapter adapter;
    public final RideSummary ride;
    public final RideHistoryAdapter.RideSummaryViewHolder callback;

    public RideSummaryCountClickListener(RideHistoryAdapter adapter, RideSummary ride, RideHistoryAdapter.RideSummaryViewHolder callback) {
        this.adapter = adapter;
        this.ride = ride;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int type = RideHistoryAdapter.RideSummaryViewHolder.ZERO_VALUE;
        // The position is asked of the holder at click time rather than stored with the listener.
        RideHistoryAdapter.getOnClick(adapter).invoke(ride, callback.getBoundPosition());
    }
}
