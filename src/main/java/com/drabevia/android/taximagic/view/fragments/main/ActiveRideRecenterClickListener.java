/*
 * Click listener that passes its fragment to the static
 * ActiveRideFragment.onShareRideStatusClicked, which does all the work.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

public final class ActiveRideRecenterClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideRecenterClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.onShareRideStatusClicked(this.fragment);
    }
}
