/*
 * Dialog dismiss callback that records a payment-method-confirmed metric and then runs the
 * supplied follow-up action.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentCompletionCallback implements DialogDismissCallback {

    public final CoamActivity activity;
    public final Function0<Unit> onDone;

    public PaymentCompletionCallback(CoamActivity activity, Function0<Unit> onDone) {

        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onDismiss() {

        activity.getMetricsRecorder().trackPaymentMethodConfirmed();
        // The metric is tracked before onDone, so it is recorded even if the follow-up throws.
        onDone.invoke();
    }
}
