/*
 * Reads on demand the payment method id from the activity's "payment_method_id" intent extra.
 */
package com.drabevia.android.taximagic.view.activity.payment;

import kotlin.jvm.functions.Function0;

public final class PaymentMethodIdSupplier implements Function0 {
    public final SingleChoicePaymentMethodActivity activity;

    public PaymentMethodIdSupplier(SingleChoicePaymentMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SingleChoicePaymentMethodActivity.Companion intentFactory = SingleChoicePaymentMethodActivity.Companion;
        // When the extra is absent the result is -1, returned boxed as an Integer.
        return activity.getIntent().getIntExtra("payment_method_id", -1);
    }
}
