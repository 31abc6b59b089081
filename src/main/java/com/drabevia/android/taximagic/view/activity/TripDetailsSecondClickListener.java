/*
 * Click listener that passes the held TripDetailsActivity to the static openRateYourExperience;
 * the clicked view is ignored and no state is kept.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class TripDetailsSecondClickListener implements View.OnClickListener {
    public final TripDetailsActivity activity;

    public TripDetailsSecondClickListener(TripDetailsActivity tripDetailsActivity) {
        this.activity = tripDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        TripDetailsActivity.openRateYourExperience(this.activity);
    }
}
