/*
 * Holds ride request inputs and decides, by comparing two instances, whether estimates or service
 * types need refreshing.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.common.util.CommonUtils

data class RequestParams (
    val pickup: CurbLocation,
    val paymentId: Int? = null,
    var dropoff: CurbLocation? = null,
    var pickupTime: Long? = null,
    var providerId: String? = null,
    var numberOfPassengers: Int = 1,
    var paymentType: String? = null,
    var filterServiceType: String? = null
) {

    /**
     * Resets only the estimate fields; pickup and paymentId are read-only and keep their values.
     */
    fun clearEstimatesParams() {
        dropoff = null
        providerId = null
        pickupTime = null
        numberOfPassengers = 1
        paymentType = null
        filterServiceType = null
    }

    /**
     * Returns true when any estimate input differs; pickup and paymentId are ignored, and
     * providerId counts only when this instance has a non-empty filter, so providers "a" and "b"
     * with a null filter and all else equal give false.
     */
    fun needEstimatesUpdate(other: RequestParams): Boolean {
        if (dropoff != other.dropoff
            || pickupTime != other.pickupTime
            || filterServiceType != other.filterServiceType
        ) {
            return true
        }
        if (providerId != other.providerId && !filterServiceType.isNullOrEmpty()) {
            //Provider changed while a service type filter is applied
            return true
        }
        if (numberOfPassengers != other.numberOfPassengers
            || paymentType != other.paymentType
        ) {
            return true
        }
        return false
    }

    /**
     * Pickup is compared by a range check rather than equality, so a pickup move that stays within
     * range does not trigger an update on its own.
     */
    fun needServiceTypesUpdate(other: RequestParams): Boolean {
        return !CommonUtils.isWithinRange(pickup.bookingLat, pickup.bookingLon, other.pickup.bookingLat, other.pickup.bookingLon)
                || paymentId != other.paymentId
                || filterServiceType != other.filterServiceType
    }

    /**
     * Locations print as their formatted first address line only.
     */
    override fun toString(): String {
        return "RequestParams(pickup=${pickup.getFormattedLine1Address()}, paymentId=$paymentId, dropoff=${dropoff?.getFormattedLine1Address()}, " +
                "pickupTime=$pickupTime, providerId=$providerId, numberOfPassengers=$numberOfPassengers, paymentType=$paymentType, " +
                "filterServiceType=$filterServiceType)"
    }
}
