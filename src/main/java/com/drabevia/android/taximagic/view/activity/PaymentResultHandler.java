/*
 * Function that ignores its argument, tells the in-ride payment activity that its active ride
 * changed, and returns Unit.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class PaymentResultHandler implements Function1 {
    public final /* synthetic */ PaymentInRideActivity f$0;

    public /* synthetic */ PaymentResultHandler(PaymentInRideActivity paymentInRideActivity) {
        this.f$0 = paymentInRideActivity;
    }

    public final Object invoke(Object obj) {
        this.f$0.onActiveRideChanged();
        return Unit.INSTANCE;
    }
}
