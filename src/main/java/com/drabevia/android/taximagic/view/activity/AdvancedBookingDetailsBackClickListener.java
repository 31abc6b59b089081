/*
 * Click listener that hands the held AdvancedBookingDetailsActivity to the static openRideInfo
 * method on every click; the clicked view itself is ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class AdvancedBookingDetailsBackClickListener implements View.OnClickListener {
    public final AdvancedBookingDetailsActivity activity;

    public AdvancedBookingDetailsBackClickListener(AdvancedBookingDetailsActivity advancedBookingDetailsActivity) {
        this.activity = advancedBookingDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        AdvancedBookingDetailsActivity.openRideInfo(this.activity);
    }
}
