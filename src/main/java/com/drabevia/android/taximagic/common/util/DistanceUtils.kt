package com.drabevia.android.taximagic.common.util

object DistanceUtils {

    private const val MILES_IN_A_METER = 0.00062137119

    /**
     * Converts a distance in meters to statute miles; for example 1609.344 m gives 1.0.
     */
    fun metersToMiles(meters: Double): Double = meters * MILES_IN_A_METER
}
