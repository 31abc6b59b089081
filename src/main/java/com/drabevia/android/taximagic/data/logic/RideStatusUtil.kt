/*
 * Sorts ride status codes into overlapping sets (active, completed, terminal, pending) by direct
 * enum comparison, and computes the minutes until pickup. isTerminal builds on isCompleted, and
 * isRideFinished and isTerminalStatus build on isTerminal, so adding a code to one set carries
 * into the others.
 */
package com.drabevia.android.taximagic.data.logic

import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.RideSummary
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.data.model.util.RideStatusCode
import com.drabevia.android.taximagic.common.util.CommonUtils
import java.util.Calendar
import kotlin.math.ceil

/**
 * Helper functions for determining a ride's current status.
 */
object RideStatusUtil {

    private const val KEY_SHARE_RIDE_STATUS_INFO_SHOWN = "sharedRideStatusInfoShown"

    private const val KEY_TAXI_FINDER_HINT_SHOWN = "taxiFinderHintShown"

    fun getMinutesUntilPickup(summary: RideSummary?): Long {
        val now: Calendar = Calendar.getInstance()
        val pickupTime: Calendar = Calendar.getInstance()

        summary ?: return -1
        // If parsing yields null, pickupTime keeps the instant it was created, just after now, so
        // the result is 0 or 1.
        CommonUtils.parseUtcDate(summary.pickupTime)?.let { pickupTime.setTime(it) }

        val millis = (pickupTime.timeInMillis - now.timeInMillis)

        // This rounds up, so a pickup 90 seconds ahead gives 2. A past pickup gives zero or a
        // negative count; for example, 90 seconds late gives -1.
        val minutes = ceil(millis / 1000.0 / 60.0).toLong()

        return minutes
    }

    fun isActiveStatus(status: RideStatusCode): Boolean {
        return isDispatchedOrOnSite(status) || status === RideStatusCode.ENROUTE
    }

    fun isDispatchedOrOnSite(status: RideStatusCode): Boolean {
        return status === RideStatusCode.DISPATCHED
                || status === RideStatusCode.ON_SITE
    }

    fun isCompleted(status: RideStatusCode): Boolean {
        return status === RideStatusCode.COMPLETED
                || status === RideStatusCode.COMPLETED_WITH_PAID_STATUS
    }

    fun isRideFinished(ride: ActiveRide?): Boolean {
        // A null ride or a null status is treated as not finished.
        return if (ride?.rideStatus != null) isTerminal(ride.rideStatus!!.getRideStatusCode())
        else false
    }

    fun isTerminal(status: RideStatusCode): Boolean {
        return isCompleted(status)
                || status === RideStatusCode.CANCELED
                || status === RideStatusCode.REVIEW
                || status === RideStatusCode.MISSED
    }

    /**
     * Completed codes are always terminal, while canceled, review and missed are terminal only
     * when no payment is due. Because && binds before ||, paymentDue never affects completed
     * codes.
     */
    fun isTerminalUnlessPaid(status: RideStatusCode, paymentDue: Boolean): Boolean {
        return isCompleted(status)
                || (status === RideStatusCode.CANCELED
                || status === RideStatusCode.REVIEW
                || status === RideStatusCode.MISSED) && !paymentDue
    }

    /**
     * A ride the provider canceled is over whatever its code; a null code is not terminal.
     */
    fun isTerminalStatus(status: RideStatusCode?, isProviderCanceled: Boolean): Boolean {
        return isProviderCanceled || (status != null && isTerminal(status))
    }

    /**
     * A null status counts as pending, the same as the listed waiting and unknown codes.
     */
    fun isPendingOrUnknown(status: RideStatusCode?): Boolean {
        return status == null
                || status === RideStatusCode.MANUAL_DISPATCH
                || status === RideStatusCode.DISPATCH_PENDING
                || status === RideStatusCode.PROVIDER_SUBMITTED
                || status === RideStatusCode.REASSIGNING
                || status === RideStatusCode.RIDERWAY_SUBMITTED
                || status === RideStatusCode.UNKNOWN
    }
}
