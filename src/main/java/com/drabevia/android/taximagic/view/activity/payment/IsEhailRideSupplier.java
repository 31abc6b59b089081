/*
 * Reads on demand whether the activity was started for an e-hail ride, from the "is_ehail_ride"
 * intent extra.
 */
package com.drabevia.android.taximagic.view.activity.payment;

import kotlin.jvm.functions.Function0;

public final class IsEhailRideSupplier implements Function0 {
    public final SingleChoicePaymentMethodActivity activity;

    public IsEhailRideSupplier(SingleChoicePaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SingleChoicePaymentMethodActivity.Companion intentFactory = SingleChoicePaymentMethodActivity.Companion;
        // A missing extra counts as true, and the result is returned boxed as a Boolean.
        return activity.getIntent().getBooleanExtra("is_ehail_ride", true);
    }
}
