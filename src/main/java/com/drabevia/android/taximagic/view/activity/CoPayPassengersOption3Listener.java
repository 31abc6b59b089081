/*
 * Click handler that selects a passenger count of 3 on the co-pay passengers screen, ignoring
 * which view was clicked.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class CoPayPassengersOption3Listener implements View.OnClickListener {
    public final CoPayPassengersActivity activity;

    public CoPayPassengersOption3Listener(CoPayPassengersActivity coPayPassengersActivity) {
        this.activity = coPayPassengersActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPassengerCount(3);
    }
}
