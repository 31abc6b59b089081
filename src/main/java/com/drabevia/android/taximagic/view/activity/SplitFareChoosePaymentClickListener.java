/*
 * Click handler on the split-fare details screen that logs a change-payment analytics event and
 * opens the single-choice payment method chooser.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;

public final /* synthetic */ class SplitFareChoosePaymentClickListener implements View.OnClickListener {
    public final /* synthetic */ SplitFareDetailsActivity f$0;

    public /* synthetic */ SplitFareChoosePaymentClickListener(SplitFareDetailsActivity splitFareDetailsActivity) {
        this.f$0 = splitFareDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplitFareDetailsActivity activity = this.f$0;
        activity.getAnalytics().logSplitFareChangePaymentClicked();
        // This is the plain chooser intent, built from the activity alone, without a ride id or
        // current method.
        activity.startActivity(SingleChoicePaymentMethodActivity.Companion.createIntent(activity));
    }
}
