/*
 * Supplies a value on demand from one of two sources, picked by the constructor that built it: the
 * ride id for a payment switch from the activity's intent, or the value held by a reverse-geocode
 * continuation.
 */
package com.drabevia.android.taximagic.view.activity.payment;

import geocode.ReverseGeocodePickupContinuation;

import kotlin.jvm.functions.Function0;

import holders.ValueHolder;

public final class SingleChoiceValueSupplier implements Function0 {
    public final Object source;
    // 0: ride id from the activity's intent, 1: value of the continuation
    public final int kind;

    /**
     * The long argument is neither stored nor read.
     */
    public SingleChoiceValueSupplier(ReverseGeocodePickupContinuation source, long ignored) {
        this.source = source;
        kind = 1;
    }

    public SingleChoiceValueSupplier(SingleChoicePaymentMethodActivity source) {
        this.source = source;
        kind = 0;
    }

    @Override
    public final Object invoke() {
        if(kind == 1) {
            // The continuation must also implement ValueHolder, or this cast throws.
            return ((ValueHolder)(ReverseGeocodePickupContinuation) source).getValue();
        }
        SingleChoicePaymentMethodActivity activity = (SingleChoicePaymentMethodActivity) source;
        SingleChoicePaymentMethodActivity.Companion intentFactory = SingleChoicePaymentMethodActivity.Companion;
        // A missing extra yields ride id 0.
        return activity.getIntent().getIntExtra("payment_switch_for_ride_id", 0);
    }
}
