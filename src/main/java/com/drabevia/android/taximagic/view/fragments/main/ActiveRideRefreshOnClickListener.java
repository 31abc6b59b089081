/*
 * Click listener that opens the pro tips on the active-ride fragment right away, with none of the
 * lifecycle or ride checks the deferred runnable makes.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

public final class ActiveRideRefreshOnClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideRefreshOnClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        this.fragment.openProTips();
    }
}
