package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.data.model.PreBookAirport
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportLocation
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportTerminal
import com.drabevia.android.taximagic.util.JsonUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

/**
 * The airports the last pre-book found at pickup and dropoff, and the airport point chosen for
 * pickup. Terminal maps link each pickup/dropoff point of an airport to the terminal it belongs to.
 */
object AirportSelectionCache {

    private var pickup: PreBookAirport? = null
    private var dropoff: PreBookAirport? = null
    private var selectedPickupAirportPoint: AirportLocation? = null

    val pickupAirport: PreBookAirport?
        get() = pickup

    val dropoffAirport: PreBookAirport?
        get() = dropoff

    fun setPickupAirport(airport: PreBookAirport?) {
        pickup = airport
    }

    fun setDropoffAirport(airport: PreBookAirport?) {
        dropoff = airport
    }

    /** Forgets both airports and the chosen pickup point. */
    fun clearSelectedAirports() {
        pickup = null
        dropoff = null
        selectedPickupAirportPoint = null
    }

    fun getSelectedPickupAirportPoint(): AirportLocation? = selectedPickupAirportPoint

    fun setSelectedPickupAirportPoint(point: AirportLocation?) {
        selectedPickupAirportPoint = point
    }

    /** Address type 0 is the pickup side; any other value the dropoff side. */
    fun getAirportForSide(addressType: Int): PreBookAirport? = if (addressType == 0) pickup else dropoff

    fun getTerminalList(airport: PreBookAirport?): List<AirportTerminal>? = airport?.terminals

    /** Each point of each terminal, keyed to its terminal; null points are left out. */
    fun mapLocationsToTerminals(airport: PreBookAirport?): HashMap<AirportLocation, AirportTerminal> {
        val map = HashMap<AirportLocation, AirportTerminal>()
        airport?.terminals?.forEach { terminal ->
            terminal.locations?.forEach { location ->
                if (location != null) {
                    map[location] = terminal
                }
            }
        }
        return map
    }

    fun findTerminalForLocation(map: Map<AirportLocation, AirportTerminal>?, location: AirportLocation?): AirportTerminal? =
        if (location == null) null else map?.get(location)

    /**
     * A map point for each airport point, carrying the point's JSON in "property_location" for the
     * marker click lookup; null for a null map.
     */
    fun toFeatureMap(map: Map<AirportLocation, AirportTerminal>?): Map<AirportLocation, Feature>? {
        if (map == null) {
            return null
        }
        val adapter = JsonUtils.jsonAdapter<AirportLocation>()
        val features = LinkedHashMap<AirportLocation, Feature>()
        for (location in map.keys) {
            val latLng = location.latLng
            val feature = Feature.fromGeometry(Point.fromLngLat(latLng.longitude, latLng.latitude))
            feature.addStringProperty("property_location", adapter.toJson(location))
            features[location] = feature
        }
        return features
    }
}
