/*
 * Holds the current street-hail ride and the latest paired-ride update in two StateLiveData
 * holders and applies incoming updates to them. handleRideUpdate, onPairStatusUpdate and
 * onRideStatusPayload each call confirmPairing when their update shows a confirmed pair.
 * confirmPairing reports pair success, with activeRidesTimeStart, once until clear. If
 * recordActiveRidesTimeStart has not run since the last clear, the start reported is 0. clear
 * resets the flags and empties both holders.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.PairedRide
import com.drabevia.android.taximagic.data.model.network.RideStatusPayload
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.StateLiveData
import logging.Logger2

class StreethailRepository() {
    val streetHailRideWrapperLiveData: StateLiveData<ActiveRide> = StateLiveData();
    val pairedRideUpdateLiveData: StateLiveData<PairedRide> = StateLiveData();

    /**
     * Limits onPairSuccess reporting to one call per session; clear resets it.
     */
    private var isPairConfirmed = false

    /**
     * Not read in this class; clear resets it to false.
     */
    var isPairingInProgress = false;

    /**
     * Survives clear(false) and is dropped only by clear(true).
     */
    var dropoffLocationToSet: CurbLocation? = null

    private var activeRidesTimeStart: Long = 0

    fun handleRideUpdate(ride: ActiveRide) {
        val streetHailRide = getStreetHailRide();

        // A finished ride is dropped when no ride is held. A finished ride that replaces a held
        // ride is still stored.
        if (!ride.isRideInProgress() && (streetHailRide == null)) {
            Logger2.warn(
                TAG,
                "Skip handling completed/cancelled ride when there is no active ride"
            );
            return;
        }

        // Uses equality, so a repeated identical update neither confirms pairing nor notifies
        // observers again.
        if (streetHailRide != ride) {
            if (ride.pairConfirmed()) {
                confirmPairing();
            }

            streetHailRideWrapperLiveData.setCurrentValue(ride);
        }
    }

    fun onPairStatusUpdate(pairedRide: PairedRide) {
        AppDependencies.metricsRecorder.onPairStatusUpdate();

        if (pairedRide.pairConfirmed()) {
            confirmPairing();
        }

        // Used only for the log line below.
        val rideStatus: RideStatusCode? = pairedRide.ride?.rideStatus?.getRideStatusCode()

        Logger2.debug(
            TAG, "pairStatusUpdate $rideStatus"
        );

        // Published on every call, even when the value is unchanged.
        pairedRideUpdateLiveData.setCurrentValue(pairedRide);
    }

    fun onRideStatusPayload(rideStatusPayload: RideStatusPayload) {
        val rideStatus = rideStatusPayload.rideStatus

        if (rideStatus != null && (rideStatus.isDropoffChangeFailed() && rideStatus.getRideStatusCode().isCanceled())) {
            // A cancelled status after a failed dropoff change is not applied to the ride
            return;
        }

        Logger2.debug(
            TAG, "rideStatusPubnub: " + (rideStatus?.getRideStatusCode())
        );

        // A status payload that arrives while no ride is held is ignored.
        val prevActiveRide = getStreetHailRide();

        if (prevActiveRide != null) {
            // The status is set on a copy so it can be compared with the stored ride. An identical
            // status emits nothing.
            val newActiveRide = prevActiveRide.copy()
            newActiveRide.rideStatus = rideStatus

            if (newActiveRide != prevActiveRide) {
                if (newActiveRide.pairConfirmed()) {
                    confirmPairing();
                }

                streetHailRideWrapperLiveData.setCurrentValue(newActiveRide);
            }
        }
    }

    fun getStreetHailRide(): ActiveRide? {
        return streetHailRideWrapperLiveData.getCurrentValue();
    }

    fun clear(clearDropoffLocation: Boolean) {
        Logger2.debug(TAG, "clear");

        isPairConfirmed = false;
        activeRidesTimeStart = 0;

        if (clearDropoffLocation) {
            dropoffLocationToSet = null;
        }

        isPairingInProgress = false;

        // Both holders are set to null, so observers see an empty state after clear.
        pairedRideUpdateLiveData.setCurrentValue(null);
        streetHailRideWrapperLiveData.setCurrentValue(null);
    }

    fun confirmPairing() {
        // Report metrics only for the first ride confirmation
        if (!isPairConfirmed) {
            isPairConfirmed = true;
            AppDependencies.metricsRecorder.onPairSuccess(activeRidesTimeStart);
        }
    }

    fun recordActiveRidesTimeStart() {
        // Start time reported with the first pair confirmation
        activeRidesTimeStart = System.currentTimeMillis();
    }

    companion object {
        private const val TAG = "StreethailRepository";
    }
}
