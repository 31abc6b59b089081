/*
 * Keeps the current eHail ride in a nullable live-data wrapper, plus a message buffer, and merges
 * ride updates from several sources into it. Fetched rides go from requestActiveRide through
 * handleActiveRide. Pushed rides, location/ETA changes and status payloads also build a new
 * wrapper and pass it to updateWrapperLiveData. That method vibrates on entering DISPATCHED or
 * ON_SITE before publishing. postPendingRide and bookFromSummary seed a placeholder ride directly,
 * and clearActiveRide empties the live data and emits null to the buffer; a separate flag tracks
 * whether a booking is in progress.
 */
package com.drabevia.android.taximagic.repository

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.RideStatus
import com.drabevia.android.taximagic.data.model.network.RideStatusPayload
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.livedata.NullableLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.Utils
import com.drabevia.android.taximagic.usecase.impl.GetActiveRideUseCase
import flow.SharedBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Repository for the eHail ride workflow
 */
class EhailRideRepository {
    /**
     * Null means no current ride. getActiveRide reads it, and handleActiveRide checks it before
     * accepting rides that are no longer in progress.
     */
    val eHailRideWrapperLiveData = NullableLiveData<ActiveRideRepository.ActiveRideEventWrapper>()

    /**
     * [true] when the eHailRide booking is finished, [false] otherwise.
     */
    private var isEHailRideBookingFinished = true

    /**
     * Within this class it is only written by clearActiveRide, which emits null.
     */
    val activeRideMessageFlow = SharedBuffer<ActiveRideMessage?>()

    data class ActiveRideMessage(val message: String, val rideStatusCode: String)

    fun updateWrapperLiveData(newWrapper: ActiveRideRepository.ActiveRideEventWrapper) {
        val oldRideStatusCode = eHailRideWrapperLiveData.value?.activeRide?.rideStatus?.getRideStatusCode()
        val newRideStatusCode = newWrapper.activeRide?.rideStatus?.getRideStatusCode()

        Logger2.debug(TAG, "update eHailRideWrapperLiveData, new status = $newRideStatusCode, prev status=$oldRideStatusCode")

        // Vibrates only on the transition into DISPATCHED or ON_SITE. For example, null to
        // DISPATCHED vibrates, but a second ON_SITE after ON_SITE does not. The && pairs bind
        // before the ||.
        if (oldRideStatusCode != RideStatusCode.DISPATCHED && newRideStatusCode == RideStatusCode.DISPATCHED ||
            oldRideStatusCode != RideStatusCode.ON_SITE && newRideStatusCode == RideStatusCode.ON_SITE) {
            Utils.vibrate(TaxiMagicApplication.application)
        }
        // Assigned after the comparison because the old status is read from the current value.
        eHailRideWrapperLiveData.value = newWrapper
    }

    fun markBookingStarted() {
        isEHailRideBookingFinished = false
    }

    fun markBookingFinished() {
        isEHailRideBookingFinished = true
    }

    /**
     * The flag starts true, so this returns true before any booking has been started.
     */
    fun isBookingFinished() = isEHailRideBookingFinished

    fun clearActiveRide() {
        Logger2.info(TAG, "clear")
        eHailRideWrapperLiveData.value = null
        // emit is a suspend call, so it is launched on a new Default-dispatcher scope and not
        // awaited. The live data is already null before the buffer receives its null.
        CoroutineScope(Dispatchers.Default).launch {
            activeRideMessageFlow.emit(null)
        }
    }

    /**
     * Marks the booking as finished and requests the active ride again.
     */
    suspend fun finishAndRequestActiveRide(rideId: Int): RequestResult<ActiveRide> {
        markBookingFinished()
        return requestActiveRide(rideId)
    }

    suspend fun requestActiveRide(rideId: Int): RequestResult<ActiveRide> {
        Logger2.debug(TAG, "requestActiveRide: $rideId")
        // The use case result is cast without a check. When it carries data, that ride goes
        // through handleActiveRide with pubnub false. The result is returned either way, including
        // when data is null.
        @Suppress("UNCHECKED_CAST")
        val rrWrapper = GetActiveRideUseCase(rideId).getActiveRide() as RequestResult<ActiveRide>
        val activeRide = rrWrapper.data
        if (activeRide != null) {
            handleActiveRide(activeRide = activeRide, pubnub = false)
        }
        return rrWrapper
    }

    fun handleActiveRide(activeRide: ActiveRide, pubnub: Boolean) {
        Logger2.info(
            TAG,
            "active ride received from pubnub: $pubnub rideId: ${activeRide.rideId}, status: ${activeRide.rideStatus?.getRideStatusCode()}"
        )

        // A completed or cancelled ride is ignored only when nothing is held. If a ride is held,
        // the ending update still replaces it so observers see the final status.
        if (!activeRide.isRideInProgress() && getActiveRide() == null) {
            Logger2.info(TAG, "Skip handling completed/cancelled ride when there is no active ride")
            return
        }

        // Reports the status code for every ride that gets past the check above, even if the
        // status has not changed.
        activeRide.rideStatus?.let { rideStatus ->
            rideStatus.getRideStatusCode()?.let { statusCode ->
                AppDependencies.metricsRecorder.onRideStatusChanged(statusCode)
            }
        }

        // The previous ride's status becomes the wrapper's third argument, which lets observers
        // compare old and new.
        val oldRide = eHailRideWrapperLiveData.value?.activeRide
        val newWrapper = ActiveRideRepository.ActiveRideEventWrapper(
            activeRide, pubnub, oldRide?.rideStatus
        )

        // set Flags
        newWrapper.isFareEstimateChanged =
            activeRide.fareEstimate?.let { newFareEstimate ->
                newFareEstimate != oldRide?.fareEstimate
            } == true

        // Matched case-insensitively against specificChange. A null specificChange gives false
        // here and in the failure flag below.
        newWrapper.isDropoffChanged =
            "ride.dropoff.changed".equals(activeRide.specificChange, ignoreCase = true) ||
                "dropoff.change.confirmed".equals(activeRide.specificChange, ignoreCase = true)

        newWrapper.isDropoffChangeFailed =
            "dropoff.change.failed".equals(activeRide.specificChange, ignoreCase = true)

        updateWrapperLiveData(newWrapper)
    }

    fun postPendingRide(
        rideId: Int,
        puLatLng: LatLng,
        puLocName: String?,
        doLatLng: LatLng?,
        doLocName: String?
    ) {
        // A missing dropoff becomes coordinates 0.0, 0.0, and the status is fixed to
        // DISPATCH_PENDING.
        val activeRide =
            ActiveRide(
                rideId = rideId,
                dropOffLatitude = doLatLng?.latitude ?: 0.0,
                dropOffLongitude = doLatLng?.longitude ?: 0.0,
                dropoff = doLocName,
                pickup = puLocName,
                pickupLatitude = puLatLng.latitude,
                pickupLongitude = puLatLng.longitude,
                rideStatus = RideStatus("DISPATCH_PENDING")
            )
        val wrapper = ActiveRideRepository.ActiveRideEventWrapper(activeRide, false, null)
        // Set directly rather than through updateWrapperLiveData, so no vibration check runs.
        eHailRideWrapperLiveData.value = wrapper
    }

    fun bookFromSummary(rideSummary: RideSummary?)  {
        // A null summary does nothing. Null pickup or dropoff coordinates default to 0.0.
        rideSummary?.let {
            postPendingRide(
                it.rideId,
                LatLng(it.pickupLatitude ?: 0.0, it.pickupLongitude ?: 0.0),
                it.pickupLocation,
                LatLng(it.dropoffLatitude ?: 0.0, it.dropoffLongitude ?: 0.0),
                it.dropoffLocation
            )
        }
    }

    // Update the current ride's status in place with the new location and ETA
    fun updateRideLocation(rideStatus: RideStatus) {
        val wrapper = eHailRideWrapperLiveData.value
        // Nothing is published if there is no current ride or it has no status.
        val newWrapper = wrapper?.activeRide?.let { ride ->
            val newRide = ride.copy()
            newRide.rideStatus?.let { rs ->
                rs.apply {
                    latitude = rideStatus.latitude
                    longitude = rideStatus.longitude
                    eta = rideStatus.eta
                }
                // The updated status object is passed as both the ride's status and the
                // previous-status argument, with pubnub true.
                ActiveRideRepository.ActiveRideEventWrapper(newRide, true, rs)
            }
        }
        newWrapper?.let {
            updateWrapperLiveData(it)
        }
    }

    fun getActiveRide() = eHailRideWrapperLiveData.value?.activeRide

    fun handleRideStatusPayload(rideStatusPayload: RideStatusPayload) {
        // If no ride is held, a new ActiveRide is built from the payload's rideId, so the match
        // check below passes. The dropoff and fare flags carry over from the old wrapper.
        val oldWrapper = eHailRideWrapperLiveData.value
        Logger2.verbose(TAG, "rideStatusPubnub rideStatus = ${rideStatusPayload.rideStatus?.getRideStatusCode()}, prevStatus=${oldWrapper?.activeRide?.rideStatus?.getRideStatusCode()}")
        // copy over the old ActiveRide
        val oldRide = oldWrapper?.activeRide?.copy() ?: ActiveRide(rideId = rideStatusPayload.rideId)
        // And wrap the new RideStatus with it
        val newWrapper = ActiveRideRepository.ActiveRideEventWrapper(
            oldRide,
            true,
            oldWrapper?.activeRide?.rideStatus,
            oldWrapper?.rideStatusMessage,
            oldWrapper?.isDropoffChanged ?: false,
            oldWrapper?.isFareEstimateChanged ?: false,
            oldWrapper?.isDropoffChangeFailed ?: false
        )

        newWrapper.activeRide?.let {
            // A payload for a different ride than the held one is dropped.
            if (it.rideId == rideStatusPayload.rideId) {
                val actualRideStatus = rideStatusPayload.rideStatus
                // Replaces the carried-over message, becoming null when the payload has no alert.
                newWrapper.rideStatusMessage = rideStatusPayload.alert?.message
                it.rideStatus = actualRideStatus
                updateWrapperLiveData(newWrapper)
            }
        }
    }

    companion object {
        private const val TAG = "EhailRideRepository"
    }
}
