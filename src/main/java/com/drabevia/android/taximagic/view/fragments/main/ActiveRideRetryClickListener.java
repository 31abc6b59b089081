/*
 * Click listener that passes its fragment to the static ActiveRideFragment.openSlidingBounceTip,
 * which does all the work.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

public final class ActiveRideRetryClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideRetryClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.openSlidingBounceTip(this.fragment);
    }
}
