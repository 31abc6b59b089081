/*
 * Click listener that requests a booking through the held FareConfirmPickupActivity; every click
 * calls requestBooking again.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class FareConfirmPickupSecondClickListener implements View.OnClickListener {
    public final FareConfirmPickupActivity activity;

    public FareConfirmPickupSecondClickListener(FareConfirmPickupActivity fareConfirmPickupActivity) {
        this.activity = fareConfirmPickupActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requestBooking();
    }
}
