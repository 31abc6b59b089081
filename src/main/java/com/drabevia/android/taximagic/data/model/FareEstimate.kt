/*
 * Holds one fare estimate as plain integer fields, three of them bound to snake_case JSON keys.
 * Equality compares all four fields, and hashCode uses the same four, so equal estimates hash
 * alike.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

@JsonClass(generateAdapter = true)
class FareEstimate {
    var id: Int = 0

    @Json(name = "total_fare")
    var totalFare: Int = 0

    /**
     * Starts at -1, as does riderInVehicleCopay, while id and totalFare start at 0.
     */
    @Json(name = "rider_fare")
    var riderFare: Int = -1

    @Json(name = "rider_in_vehicle_copay")
    var riderInVehicleCopay: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // FareEstimate.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as FareEstimate
        return id == that.id &&
                totalFare == that.totalFare &&
                riderFare == that.riderFare &&
                riderInVehicleCopay == that.riderInVehicleCopay
    }

    override fun hashCode(): Int {
        return Objects.hash(id, totalFare, riderFare, riderInVehicleCopay)
    }
}
