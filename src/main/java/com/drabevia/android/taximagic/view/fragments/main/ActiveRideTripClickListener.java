/*
 * Click listener that hands trip-detail clicks to the active-ride view model's
 * onTripDetailsClicked; the view model decides what happens next.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

public final class ActiveRideTripClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideTripClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        this.fragment.getViewModel().onTripDetailsClicked();
    }
}
