/*
 * Builds a new RideHistoryPagingSource on every call, so no two callers share a paging source
 * instance.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.view.adapters.paging.RideHistoryPagingSource;

import kotlin.jvm.functions.Function0;

public final class RideHistoryPagingSourceFactory implements Function0 {
    @Override
    public final Object invoke() {
	return new RideHistoryPagingSource();
    }
}
