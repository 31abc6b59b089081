/*
 * Click handler that selects a passenger count of 2, the same value CoPayPassengersOption2Listener
 * passes, ignoring the clicked view.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class CoPayPassengersSecondOptionListener implements View.OnClickListener {
    public final CoPayPassengersActivity activity;

    public CoPayPassengersSecondOptionListener(CoPayPassengersActivity coPayPassengersActivity) {
        this.activity = coPayPassengersActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPassengerCount(2);
    }
}
