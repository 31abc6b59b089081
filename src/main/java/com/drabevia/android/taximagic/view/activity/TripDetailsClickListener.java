/*
 * Click listener that passes the held TripDetailsActivity to the static openReceipt; the clicked
 * view is ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class TripDetailsClickListener implements View.OnClickListener {
    public final TripDetailsActivity activity;

    public TripDetailsClickListener(TripDetailsActivity tripDetailsActivity) {
        this.activity = tripDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        TripDetailsActivity.openReceipt(this.activity);
    }
}
