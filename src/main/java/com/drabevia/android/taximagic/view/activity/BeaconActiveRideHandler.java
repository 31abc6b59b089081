/*
 * Reacts to active ride events while the beacon screen is open, either closing it or showing a
 * no-show notice depending on the ride's status. Each event is checked step by step, and a null
 * wrapper, a null ride, an invalid ride or a null status ends the call with no effect. The ride id
 * is logged before validity is checked, so invalid rides still appear in the log. The status is
 * mapped to a RideStatusCode, and only MISSED, ENROUTE, CANCELED and REASSIGNING change the
 * screen; every other code leaves it open.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.data.model.network.ActiveRide;
import com.drabevia.android.taximagic.data.model.network.RideStatus;
import com.drabevia.android.taximagic.data.model.network.RideStatusKt;
import com.drabevia.android.taximagic.data.model.util.RideStatusCode;
import com.drabevia.android.taximagic.repository.ActiveRideRepository;
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger2;

public final class BeaconActiveRideHandler implements Function1 {
    public final BeaconActivity activity;

    public BeaconActiveRideHandler(BeaconActivity beaconActivity) {
        this.activity = beaconActivity;
    }

    @Override
    public final Object invoke(Object p1) {
        ActiveRideRepository.ActiveRideEventWrapper event = (ActiveRideRepository.ActiveRideEventWrapper) p1;
        if (event != null) {
            ActiveRide ride = event.getActiveRide();
            if (ride != null) {
                Logger2.log("BeaconActivity", "onActiveRideEvent, rideId: " + ride.getRideId());
                if (ride.isValid()) {
                    RideStatus rideStatus = ride.getRideStatus();
                    if (rideStatus != null) {
                        BeaconActivity beaconActivity = this.activity;
                        RideStatusCode rideStatusCode = RideStatusKt.getRideStatusCode(rideStatus);
                        // MISSED keeps the activity open behind a no-show dialog whose OK button
                        // closes the beacon screen.
                        if (rideStatusCode == RideStatusCode.MISSED) {
                            ThemedAlertDialog.ThemedAlertDialogBuilder builder = new ThemedAlertDialog.ThemedAlertDialogBuilder(beaconActivity,
                                    false);
                            builder.setTitleRes(R.string.no_show_title);
                            builder.setMessageRes(R.string.no_show_message);
                            builder.setPositiveButtonRes(R.string.ok, beaconActivity::finish);
                            builder.show();
                        } else if (rideStatusCode == RideStatusCode.ENROUTE || rideStatusCode == RideStatusCode.CANCELED
                                || rideStatusCode == RideStatusCode.REASSIGNING) {
                            // These three codes close the screen at once, with no dialog and no
                            // user action.
                            beaconActivity.finish();
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
