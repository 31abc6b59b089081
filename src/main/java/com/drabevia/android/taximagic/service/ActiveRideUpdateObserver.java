/*
 * Passes each emitted ride straight to the foreground service's checkIfRideIsValid.
 */
package com.drabevia.android.taximagic.service;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;

public final class ActiveRideUpdateObserver implements Observer {
    public final ActiveRideForegroundService service;

    public ActiveRideUpdateObserver(ActiveRideForegroundService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast assumes the source emits ActiveRide values, and a null passes through
        // unchanged.
        ActiveRide ride = (ActiveRide) value;
        this.service.checkIfRideIsValid(ride);
    }
}
