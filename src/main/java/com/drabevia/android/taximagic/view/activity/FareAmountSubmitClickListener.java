/*
 * Click handler that moves the fare amount screen on to payment through proceedToPayment, the same
 * step the keyboard's Done action triggers.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class FareAmountSubmitClickListener implements View.OnClickListener {
    public final FareAmountActivity activity;

    public FareAmountSubmitClickListener(FareAmountActivity fareAmountActivity) {
        this.activity = fareAmountActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.proceedToPayment();
    }
}
