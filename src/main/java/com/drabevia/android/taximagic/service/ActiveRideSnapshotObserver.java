/*
 * Forwards each change of an active-ride event wrapper to the foreground service by unwrapping the
 * ride it carries and passing that ride to checkIfRideIsValid.
 */
package com.drabevia.android.taximagic.service;

import androidx.lifecycle.Observer;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;
import com.drabevia.android.taximagic.repository.ActiveRideRepository;

public final class ActiveRideSnapshotObserver implements Observer {
    public final ActiveRideForegroundService service;

    public ActiveRideSnapshotObserver(ActiveRideForegroundService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onChanged(Object value) {
        ActiveRideRepository.ActiveRideEventWrapper snapshot = (ActiveRideRepository.ActiveRideEventWrapper) value;
        // A null wrapper is passed on as a null ride rather than skipped, so the service is still
        // told about the change.
        ActiveRide ride = snapshot != null ? snapshot.getActiveRide() : null;
        this.service.checkIfRideIsValid(ride);
    }
}
