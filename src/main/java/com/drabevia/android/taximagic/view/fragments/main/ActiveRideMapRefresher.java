/*
 * Kotlin no-argument callback that refreshes the ride map. It hides the my-location button,
 * redraws markers and routes from the view model's current map info, and moves the cab marker
 * while a ride is active.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import app.booking.ui.ActiveRideMapInfo;

import com.drabevia.android.taximagic.databinding.ActivityActiveRideBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActiveRideMapRefresher implements Function0 {
    public final ActiveRideFragment fragment;

    public ActiveRideMapRefresher(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        // With no view binding, for example after the fragment's view is gone, the whole refresh
        // is skipped and Unit is still returned.
        if (this.fragment.getBindingOrNull() != null) {
            ActiveRideFragment activeRideFragment = this.fragment;
            activeRideFragment.setViewVisible(((ActivityActiveRideBinding) activeRideFragment.getBinding()).fabMyLocation, false);
            ActiveRideFragment activeRideFragment2 = this.fragment;
            // Markers and routes are redrawn only when e() on the map info holder gives a non-null
            // value; that value is read again and cast to ActiveRideMapInfo.
            if (activeRideFragment2.getViewModel().getMapInfo().e() != null) {
                activeRideFragment2.updateMarkersAndRoutes((ActiveRideMapInfo) activeRideFragment2.getViewModel().getMapInfo().e());
            }
            ActiveRideFragment activeRideFragment3 = this.fragment;
            // The cab position is updated only during an active ride, and always after the routes,
            // so it is drawn on the updated map.
            if (activeRideFragment3.getViewModel().isRideActive()) {
                activeRideFragment3.updateCabPosition();
            }
        }
        return Unit.INSTANCE;
    }
}
