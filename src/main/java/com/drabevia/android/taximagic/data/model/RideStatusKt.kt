/*
 * Maps the raw ride_status_code string to a RideStatusCode by case-insensitive name match, falling
 * back to UNKNOWN for null or unmatched values.
 */
@file:JvmName("RideStatusKt")

package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.util.RideStatusCode

val RideStatus.rideStatusCode: RideStatusCode
    get() {
        for (value in RideStatusCode.entries) {
            if (value.name.equals(ride_status_code, ignoreCase = true)) {
                return value
            }
        }
        return RideStatusCode.UNKNOWN
    }
