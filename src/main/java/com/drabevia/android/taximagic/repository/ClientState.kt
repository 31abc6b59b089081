package com.drabevia.android.taximagic.repository

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.drabevia.android.taximagic.data.model.PreBookAirport
import com.drabevia.android.taximagic.data.model.network.PreBookResponse
import com.drabevia.android.taximagic.util.JsonUtils

/**
 * Holds the selected pick-up and dropoff airports and the selected pick-up airport point.
 */
object ClientState {
    /**
     * Property key under which a location's JSON is stored on each Mapbox feature.
     */
    private const val PROPERTY_LOCATION = "property_location"

    /**
     * Current state of  pick-up airport, if it exists.
     */
    var pickupAirport: PreBookAirport? = null

    /**
     * Current state of dropoff airport, if it exists.
     */
    var dropoffAirport: PreBookAirport? = null

    /**
     * Selected airport point for pick-up, if it exists.
     */
    var selectedPickupAirportPoint: PreBookResponse.AirportLocation? = null

    /**
     * Clear the selected airport fields.
     */
    fun clearSelectedAirports() {
        pickupAirport = null
        dropoffAirport = null
        selectedPickupAirportPoint = null
    }

    /**
     * Fetch the airport for the given side.
     * @param side 0 = pick-up, any other value = dropoff.
     * @return the airport for the side, if it exists. Otherwise null.
     */
    fun getAirportForSide(side: Int): PreBookAirport? = if (side == 0) pickupAirport else dropoffAirport

    /**
     * Create key map of airport/terminal Location entries, mapped to Feature objects based on their
     * locations.
     *
     * @param terminalLocations existing hash map of locations
     *
     * @return new hash map including the features, or null if terminalLocations is null
     */
    fun toFeatureMap(
        terminalLocations: Map<PreBookResponse.AirportLocation, *>?,
    ): HashMap<PreBookResponse.AirportLocation, Feature>? =
        terminalLocations?.let { locations ->
            HashMap<PreBookResponse.AirportLocation, Feature>().apply {
                // Only the keys are used; values of the input map are ignored. GeoJSON points take
                // longitude first, then latitude.
                locations.keys.forEach { key ->
                    put(
                        key,
                        Feature.fromGeometry(
                            Point.fromLngLat(
                                key.latLng.longitude,
                                key.latLng.latitude,
                            ),
                        ).apply {
                            // The location is stored as JSON on the feature so it can be read back
                            // from the feature's properties.
                            addStringProperty(
                                PROPERTY_LOCATION,
                                JsonUtils
                                    .moshi()
                                    .adapter(PreBookResponse.AirportLocation::class.java).toJson(key),
                            )
                        },
                    )
                }
            }
        }

    /**
     * Map an airport location to a terminal. Call this before finding the terminal
     * for a particular location.
     * @param selectedAirport the airport that is being mapped.
     * @return map of location-to-terminal mappings for a given airport.
     */
    fun mapLocationsToTerminals(selectedAirport: PreBookAirport?): HashMap<PreBookResponse.AirportLocation, PreBookResponse.AirportTerminal> {
        val map = HashMap<PreBookResponse.AirportLocation, PreBookResponse.AirportTerminal>()
        val terminals = getTerminalList(selectedAirport)
        // Throws if any terminal has null locations. A location listed under several terminals
        // maps to the last one.
        terminals.forEach { terminal ->
            terminal.locations!!.forEach { location ->
                map[location] = terminal
            }
        }
        return map
    }

    /**
     * Find the terminal for the given location
     * @param terminalMap map of locations to terminals
     * @param targetLocation the location to find
     * @return the terminal for the location if it exists within the map, null otherwise.
     */
    fun findTerminalForLocation(
        terminalMap: Map<PreBookResponse.AirportLocation, PreBookResponse.AirportTerminal>?,
        targetLocation: PreBookResponse.AirportLocation?,
    ): PreBookResponse.AirportTerminal? {
        // A null map or a location not in the map gives null; because keys are non-null, a null
        // target never matches.
        terminalMap?.forEach { (location, terminal) ->
            if (targetLocation == location) return terminal
        }
        return null
    }

    /**
     * Fetch the terminal list for the selected airport.
     * The list is empty unless the first terminal has a non-empty name.
     * @param selectedAirport the selected airport for which to fetch the terminal list.
     */
    fun getTerminalList(selectedAirport: PreBookAirport?): ArrayList<PreBookResponse.AirportTerminal> {
        val terminalsList = ArrayList<PreBookResponse.AirportTerminal>()
        val defaultList = selectedAirport?.terminals
        // Only the first terminal's name is checked. When it has a name, every terminal is added,
        // including later unnamed ones. A null airport or a null or empty terminal list gives an
        // empty list.
        defaultList?.firstOrNull()?.also { if (!it.name.isNullOrEmpty()) terminalsList.addAll(defaultList) }
        return terminalsList
    }
}
