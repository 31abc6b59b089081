/*
 * Factory that builds a fresh ride history adapter on each call, wiring summary and detail
 * listeners that both point back at the ride history activity.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.adapters.paging.RideHistoryAdapter;

import kotlin.jvm.functions.Function0;

public final class RideHistoryPagingFactory implements Function0<RideHistoryAdapter> {

    public final RideHistoryActivity activity;

    public RideHistoryPagingFactory(RideHistoryActivity activity) {

        this.activity = activity;
    }

    @Override
    public RideHistoryAdapter invoke() {

        return new RideHistoryAdapter(new RideHistorySummaryListener(activity), new RideHistoryDetailListener(activity));
    }
}
