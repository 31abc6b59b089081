/*
 * Starts the street hail payment flow from a click. A progress indicator is shown first, and then
 * the view model's payment step is set to START.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.booking.usecase.PaymentSelectionUseCase;

public final class StreetHailStartClickListener implements View.OnClickListener {
    public final StreetHailActivity activity;

    public StreetHailStartClickListener(StreetHailActivity streetHailActivity) {
        this.activity = streetHailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentSelectionUseCase.PaymentStep step = PaymentSelectionUseCase.PaymentStep.START;
        StreetHailActivity streetHailActivity = this.activity;
        streetHailActivity.showProgress(null);
        streetHailActivity.getStreetHailViewModel().setPaymentStep(step);
    }
}
