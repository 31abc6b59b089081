package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.adapters.paging.LoadStateAdapter;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class RideHistoryPagingFactory2 implements Function0 {
    public final /* synthetic */ RideHistoryActivity f$0;

    public /* synthetic */ RideHistoryPagingFactory2(RideHistoryActivity rideHistoryActivity) {
        this.f$0 = rideHistoryActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new LoadStateAdapter(new RideHistoryActivity$RideClickHandler(this.f$0));
    }
}
