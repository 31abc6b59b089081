/*
 * Function1 callback that ignores its argument, makes the held FareConfirmPickupActivity update
 * its payment method, and returns Unit as Kotlin callers expect.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FareConfirmPickupPaymentListener implements Function1 {
    public final FareConfirmPickupActivity activity;

    public FareConfirmPickupPaymentListener(FareConfirmPickupActivity fareConfirmPickupActivity) {
        this.activity = fareConfirmPickupActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.updatePaymentMethod();
        return Unit.INSTANCE;
    }
}
