/*
 * Runnable that opens the pro tips on the active-ride fragment, but only if the fragment is still
 * started and a ride is active at the moment it runs.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import androidx.lifecycle.Lifecycle;

public final class ActiveRideDeferredRunnable implements Runnable {
    public final ActiveRideFragment fragment;

    public ActiveRideDeferredRunnable(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        ActiveRideFragment activeRideFragment = this.fragment;
        // Both conditions are checked when run is called, not when the runnable is created, so a
        // delayed run after the fragment stops or the ride ends does nothing.
        if (activeRideFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && activeRideFragment.getViewModel().isRideActive()) {
            activeRideFragment.openProTips();
        }
    }
}
