/*
 * Groups rides by time: past, active or upcoming.
 */
package com.drabevia.android.taximagic.data.model.util

enum class RideType {
    PAST, ACTIVE, UPCOMING
}
