/*
 * One callback object serves two interfaces. A dialog click clears the ride fragment's alert and
 * then refreshes the ride, while a location lookup result is passed on to a LocationReceiver.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.mapbox.common.location.GetLocationCallback;
import com.mapbox.common.location.Location;

import dialog.DialogClickListener;

import location.LocationReceiver;

public final class ActiveRideLocationCallback implements DialogClickListener, GetLocationCallback {
    /**
     * onClick needs an ActiveRideFragment here and run needs a LocationReceiver; any other type
     * throws ClassCastException.
     */
    public final Object target;

    public ActiveRideLocationCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        ActiveRideFragment activeRideFragment = (ActiveRideFragment) this.target;
        // The alert is cleared before the refresh starts, so the refresh is not made while the old
        // alert is still set.
        activeRideFragment.getViewModel().clearAlert();
        activeRideFragment.getViewModel().refreshRide();
    }

    @Override
    public void run(Location result) {
        // A null location is dropped silently, so the receiver only ever gets real locations.
        if (result != null) {
            ((LocationReceiver) this.target).onLocation(result);
        }
    }
}
