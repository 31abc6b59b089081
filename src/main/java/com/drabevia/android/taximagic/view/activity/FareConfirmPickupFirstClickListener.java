/*
 * Click listener that opens the ride info of the held FareConfirmPickupActivity; it ignores the
 * clicked view and keeps no state of its own.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class FareConfirmPickupFirstClickListener implements View.OnClickListener {
    public final FareConfirmPickupActivity activity;

    public FareConfirmPickupFirstClickListener(FareConfirmPickupActivity fareConfirmPickupActivity) {
        this.activity = fareConfirmPickupActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openRideInfo();
    }
}
