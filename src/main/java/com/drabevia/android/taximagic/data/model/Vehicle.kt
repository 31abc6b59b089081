/*
 * Holds one vehicle's coordinates, heading and descriptive strings as mutable JSON-mapped
 * properties. Equality and hashCode both depend only on id, so two vehicles with the same id, or
 * two with no id, are equal and hash alike.
 */
package com.drabevia.android.taximagic.data.model

import com.mapbox.mapboxsdk.geometry.LatLng

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Vehicle {
    var id: String? = null
    @field:Json(name = "latitude")
    var latitude = 0.0
    @field:Json(name = "longitude")
    var longitude = 0.0
    @Transient
    private var cachedPosition: LatLng? = null
    @field:Json(name = "provider")
    var provider: String? = null
    @field:Json(name = "service_type")
    var serviceType: String? = null
    @field:Json(name = "vehicle_number")
    var vehicleNumber: String? = null
    @field:Json(name = "heading")
    var heading: Double? = 0.0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val vehicle = other as Vehicle
        return id == vehicle.id
    }

    /**
     * Builds the LatLng from the coordinates on the first call and returns that same object on
     * every later call.
     */
    fun getPosition(): LatLng? {
        if (cachedPosition == null) {
            cachedPosition = LatLng(latitude, longitude)
        }
        return cachedPosition
    }

    override fun hashCode(): Int {
        return if (id == null) 0 else id.hashCode()
    }
}
