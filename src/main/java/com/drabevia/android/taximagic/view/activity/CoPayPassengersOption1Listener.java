/*
 * Click handler that selects a passenger count of 1 on the co-pay passengers screen, ignoring
 * which view was clicked.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class CoPayPassengersOption1Listener implements View.OnClickListener {
    public final CoPayPassengersActivity activity;

    public CoPayPassengersOption1Listener(CoPayPassengersActivity coPayPassengersActivity) {
        this.activity = coPayPassengersActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPassengerCount(1);
    }
}
