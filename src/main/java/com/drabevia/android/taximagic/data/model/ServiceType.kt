/*
 * Holds a service's availability text; only the exact, case-sensitive string "low" counts as low
 * availability.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ServiceType {
    var availability: String? = null

    fun isLowAvailability(): Boolean = "low" == availability
}
