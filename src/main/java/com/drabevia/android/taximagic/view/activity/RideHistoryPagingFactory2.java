package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.adapters.paging.LoadStateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class RideHistoryPagingFactory2 implements Function0<LoadStateAdapter> {
    public final /* synthetic */ RideHistoryActivity f$0;

    public /* synthetic */ RideHistoryPagingFactory2(RideHistoryActivity rideHistoryActivity) {
        this.f$0 = rideHistoryActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final LoadStateAdapter invoke() {
        // A paging error message is shown by the activity.
        return new LoadStateAdapter(message -> {
            this.f$0.showMessage(message);
            return Unit.INSTANCE;
        });
    }
}
