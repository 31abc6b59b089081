/*
 * Click listener that selects a passenger count of 1 on the held CoPayPassengersActivity,
 * whichever view was clicked.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class CoPayPassengersClickListener implements View.OnClickListener {
    public final CoPayPassengersActivity activity;

    public CoPayPassengersClickListener(CoPayPassengersActivity coPayPassengersActivity) {
        this.activity = coPayPassengersActivity;
    }

    @Override
    public final void onClick(View view) {
        // The count is fixed in code and is not read from the clicked view.
        this.activity.selectPassengerCount(1);
    }
}
