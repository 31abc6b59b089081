/*
 * Maps detailed ride status names onto coarser status values, so several names can share one
 * value: the four dispatch stages all carry the requesting-cab value. getByValue turns a name into
 * an entry, and the comparison and predicate methods work on these shared values rather than on
 * entry identity.
 */
package com.drabevia.android.taximagic.data.model.util

enum class RideStatusCode(val rideStatusValue: String) {
    PROVIDER_SUBMITTED(REQUESTING_CAB_RIDE_STATUS_CODE),
    DISPATCH_PENDING(REQUESTING_CAB_RIDE_STATUS_CODE),
    RIDERWAY_SUBMITTED(REQUESTING_CAB_RIDE_STATUS_CODE),
    MANUAL_DISPATCH(REQUESTING_CAB_RIDE_STATUS_CODE),
    REASSIGNING(REASSIGNING_RIDE_STATUS_CODE),
    DISPATCHED(ASSIGNED_RIDE_STATUS_CODE),
    ON_SITE(ARRIVED_RIDE_STATUS_CODE),
    ENROUTE(METER_ON_RIDE_STATUS_CODE),
    MISSED(MISSED_RIDE_STATUS_CODE),
    CANCELED(CANCELED_RIDE_STATUS_CODE),
    COMPLETED(COMPLETED_RIDE_STATUS_CODE),
    COMPLETED_WITH_PAID_STATUS(COMPLETED_WITH_PAID_STATUS_RIDE_STATUS_CODE),
    REVIEW(REVIEW_RIDE_STATUS_CODE),
    UNKNOWN(UNKNOWN_RIDE_STATUS_CODE);

    /**
     * The string is parsed by entry name, not by rideStatusValue, so "DISPATCH_PENDING" matches
     * MANUAL_DISPATCH, while "requesting_cab" and null both become UNKNOWN and match only UNKNOWN.
     */
    fun isTheSameRideStatus(rideStatusCode: String?): Boolean {
        return this.rideStatusValue == getByValue(rideStatusCode).rideStatusValue
    }

    /**
     * A null argument gives false, since no status value is null.
     */
    fun isTheSameRideStatus(rideStatusCode: RideStatusCode?): Boolean {
        return this.rideStatusValue == rideStatusCode?.rideStatusValue
    }

    fun isCanceled(): Boolean {
        return this == CANCELED
    }

    fun isCompleted(): Boolean {
        return this == COMPLETED || this == COMPLETED_WITH_PAID_STATUS
    }

    /**
     * True for each of the four entries built with the requesting-cab value, e.g. MANUAL_DISPATCH.
     */
    fun isSearchingForCab(): Boolean {
        return this.rideStatusValue == REQUESTING_CAB_RIDE_STATUS_CODE
    }

    fun isValid(): Boolean {
        return this != UNKNOWN
    }

    companion object {
        /**
         * Matches the enum name ignoring case, e.g. "on_site" gives ON_SITE; null or unmatched
         * input gives UNKNOWN instead of throwing.
         */
        fun getByValue(value: String?): RideStatusCode {
            return entries.firstOrNull {
                it.name.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }

    /**
     * Gives the lowercase name, e.g. "completed_with_paid_status", which getByValue parses back to
     * the same entry.
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }
}

/**
 * ride status codes
 */
private const val REQUESTING_CAB_RIDE_STATUS_CODE = "requesting_cab"
private const val REASSIGNING_RIDE_STATUS_CODE = "reassigning"
private const val COMPLETED_RIDE_STATUS_CODE = "completed"
private const val COMPLETED_WITH_PAID_STATUS_RIDE_STATUS_CODE = "completed_paid"
private const val ASSIGNED_RIDE_STATUS_CODE = "assigned"
private const val ARRIVED_RIDE_STATUS_CODE = "arrived"
private const val MISSED_RIDE_STATUS_CODE = "missed"
private const val CANCELED_RIDE_STATUS_CODE = "canceled"
private const val REVIEW_RIDE_STATUS_CODE = "review"
private const val METER_ON_RIDE_STATUS_CODE = "meter_on"
private const val UNKNOWN_RIDE_STATUS_CODE = "unknown"
