package com.drabevia.android.taximagic.rc.model

import com.google.android.gms.maps.model.LatLng
import com.mapbox.search.autocomplete.PlaceAutocompleteResult
import com.mapbox.search.autocomplete.PlaceAutocompleteSuggestion
import com.mapbox.search.autocomplete.PlaceAutocompleteType
import com.mapbox.search.result.SearchSuggestion
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BaseCurbLocation
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import logging.Logger2
import com.drabevia.android.taximagic.common.util.CommonUtils
import nn.SavedLocation
import java.util.Locale

class CurbLocation : BaseCurbLocation {

    var internationalStreetNumber: String? = null
    var internationalStreetName: String? = null
    var poiName: String? = null
    var customLine1: String? = null

    /**
     * The Kotlin annotation marks the backing field as JVM transient, so any serializer that
     * honours that modifier skips the suggestion object.
     */
    @Transient
    var suggestion: PlaceAutocompleteSuggestion? = null

    /**
     * The getter turns null into an empty string, and the private setter means only this class's
     * constructors assign it.
     */
    var locality: String? = null
        get() = field ?: ""
        private set


    var stateFull: String? = null
        get() = field ?: ""
        private set

    var iataCode: String? = null
    private var airportName: String? = null
    var isAirport = false

    constructor() : super() {
        resetData()
    }

    /**
     * Gives constructors a blank start for the inherited fields and the street, POI and routable
     * fields, with coordinates set to 0.0. It leaves customLine1, locality, stateFull, airportName
     * and isAirport untouched.
     */
    private fun resetData() {
        name = null
        city = null
        state = null
        postalCode = null
        iataCode = null
        line1 = null
        formattedShort = null
        countryCode = null
        latitude = 0.0
        longitude = 0.0
        internationalStreetNumber = null
        internationalStreetName = null
        routablePointLatitude = null
        routablePointLongitude = null
        routableDistance = null
        suggestion = null
        poiName = null
    }

    val formattedLine1Address: String
        get() {
            if (customLine1.orEmpty().isNotEmpty()) {
                return customLine1.orEmpty()
            }

            return buildString {
                var streetUnit = ""
                // With number "12", street "Main St" and line1 "Acme", the street unit becomes "12
                // Main St" and then "Acme, 12 Main St". If line1 were "12 Main St", it is already
                // contained and the unit stays "12 Main St".
                if (internationalStreetName.orEmpty().isNotEmpty()) {
                    if (internationalStreetNumber.orEmpty().isNotEmpty()) {
                        streetUnit = "%s %s".format(internationalStreetNumber, internationalStreetName)

                        if (line1 != null && !streetUnit.contains(line1 ?: "")) {
                            streetUnit = "%s, %s".format(line1 ?: "", streetUnit)
                        }
                    } else {
                        streetUnit = line1 ?: ""
                    }
                } else {
                    streetUnit = line1 ?: ""
                }

                // The airport name is prefixed only when there is street text to follow it and
                // that text does not already include the name, so it never stands alone or appears
                // twice.
                if (airportName.orEmpty().isNotEmpty() && streetUnit.isNotEmpty()) {
                    if (!streetUnit.contains(airportName.orEmpty())) {
                        append("${airportName}, ")
                    }
                }

                append(streetUnit)
            }
        }

    val formattedLine2Address: String
        get() {
            // Null and empty parts are dropped. For example, locality "", city "Austin", state
            // "TX" and postal "78701" give "Austin, TX, 78701".
            val list = listOf(locality, city, state, postalCode)
            return list.filter { !it.isNullOrEmpty() }.joinToString(", ")
        }

    val fullAddressLabel: String
        get() {
            // Filtering out empty lines keeps the label from starting or ending with a stray
            // comma.
            val list = listOf(formattedLine1Address, formattedLine2Address).filter { it.isNotEmpty() }
            return list.joinToString(", ")
        }

    val latLng: LatLng
        get() {
            // A new LatLng is built on every access from the current coordinates.
            return LatLng(latitude, longitude)
        }


    /**
     * Does not call resetData. Each !! throws NullPointerException when the airport has no
     * location, so airport.location must be present.
     */
    constructor(airport: NearbyAirportsResponse) : super() {
        name = airport.name
        city = airport.location!!.city
        state = airport.location!!.state
        line1 = airport.location!!.line1
        latitude = airport.location!!.latitude
        longitude = airport.location!!.longitude
        iataCode = airport.iataCode
        postalCode = airport.location!!.postalCode
        isAirport = true
    }

    /**
     * Uses the suggestion's name as line1, and only the first routable point is considered.
     */
    constructor(suggestion: PlaceAutocompleteSuggestion) : super() {
        resetData()
        line1 = suggestion.name
        latitude = suggestion.coordinate.latitude()
        longitude = suggestion.coordinate.longitude()
        // Routable points are only used when enabled in the app configuration
        if (AppDependencies.configRepository.routablePointsEnabled) {
            val point = suggestion.routablePoints?.firstOrNull()?.point
            if (point != null) {
                routablePointLatitude = point.latitude()
                routablePointLongitude = point.longitude()
            }
        }
        this.suggestion = suggestion
    }

    /**
     * Copies only the inherited base fields, including id. The routable point and this class's own
     * fields keep their defaults.
     */
    constructor(suggestion: BaseCurbLocation) : super() {
        name = suggestion.name
        city = suggestion.city
        state = suggestion.state
        countryCode = suggestion.countryCode
        postalCode = suggestion.postalCode
        line1 = suggestion.line1
        formattedShort = suggestion.formattedShort
        latitude = suggestion.latitude
        longitude = suggestion.longitude
        id = suggestion.id
    }

    constructor(suggestion: SearchSuggestion) : super() {
        resetData()
        // The !! throws when the suggestion has no address, so callers must supply one.
        city = suggestion.address!!.place
        locality = suggestion.address?.locality
        suggestion.address?.region?.let {
            stateFull = it
        }
        // A region code such as "US-CA" yields the part after the dash as the state
        val index = suggestion.metadata?.countryIso2?.indexOf('-') ?: 0
        // A missing code yields 0 and a code without a dash yields -1, so both cases fall back to
        // the region text.
        state = if (index > 0) {
            suggestion.metadata?.countryIso2?.substring(index + 1)
        } else {
            suggestion.address?.region
        }
        postalCode = suggestion.address?.postcode
        countryCode = suggestion.metadata?.countryIso1?.uppercase(Locale.ROOT)
        internationalStreetName = suggestion.address?.street
        internationalStreetNumber = suggestion.address?.houseNumber
        line1 = suggestion.name
        // When the name is empty, line1 is rebuilt from the street: "12" and "Main St" give "12
        // Main St". Without a house number it is just the street name, which may be null. This
        // constructor never sets coordinates, so they stay 0.0 from resetData.
        if (line1.isNullOrEmpty()) {
            line1 = if (internationalStreetNumber.isNullOrEmpty()) {
                internationalStreetName
            } else {
                "$internationalStreetNumber $internationalStreetName"
            }
        }
    }

    constructor(result: PlaceAutocompleteResult, preLat: Double? = null, preLong: Double? = null) : super() {
        resetData()
        // poiName is kept only for POI results. Other result types leave it null, so it plays no
        // part in display or equality.
        this.poiName = if (result.type != PlaceAutocompleteType.Poi) null else result.name
        // The !! throws when the result has no address.
        city = result.address!!.place
        locality = result.address?.locality
        result.address?.region?.let {
            stateFull = it
        }
        // A region code such as "US-CA" yields the part after the dash as the state
        val index = result.address?.countryIso2?.indexOf('-') ?: 0
        state = if (index > 0) {
            result.address?.countryIso2?.substring(index + 1)
        } else {
            result.address?.region
        }
        postalCode = result.address?.postcode
        countryCode = result.address?.countryIso1?.uppercase(Locale.ROOT)
        internationalStreetName = result.address?.street
        internationalStreetNumber = result.address?.houseNumber
        line1 = result.name
        if (line1.isNullOrEmpty()) {
            line1 = if (internationalStreetNumber.isNullOrEmpty()) {
                internationalStreetName
            } else {
                "$internationalStreetNumber $internationalStreetName"
            }
        }
        // Each override falls back on its own. Passing only preLat mixes the given latitude with
        // the result's longitude.
        latitude = preLat ?: result.coordinate.latitude()
        longitude = preLong ?: result.coordinate.longitude()
        // Routable points are only used when enabled in the app configuration
        if (AppDependencies.configRepository.routablePointsEnabled) {
            val point = result.routablePoints?.firstOrNull()?.point
            if (point != null) {
                // The distance is measured from the chosen coordinates, which may be the pre-set
                // ones, to the first routable point.
                routableDistance = CommonUtils.distanceMeters(latitude, longitude, point.latitude(), point.longitude())
                routablePointLatitude = point.latitude()
                routablePointLongitude = point.longitude()
                Logger2.d(TAG, "routable point found at distance: $routableDistance meters")
            }
        }
    }

    constructor(storedLocation: SavedLocation?) : super() {
        // A null saved location leaves every field at its initial value, with line1 taken from the
        // saved title when present.
        storedLocation?.let {
            line1 = it.title

            latitude = it.latitude

            longitude = it.longitude

            internationalStreetNumber = it.internationalStreetNumber

            internationalStreetName = it.internationalStreetName

            city = it.city

            state = it.state

            postalCode = it.postalCode

            poiName = it.poiName
            // A stored pair of zeros means no routable point and leaves it null. Any other pair
            // is copied.
            if (it.routableLatitude != 0.0 || it.routableLongitude != 0.0) {
                routablePointLatitude = it.routableLatitude
                routablePointLongitude = it.routableLongitude
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CurbLocation

        // stateFull and locality are read through their getters, so a null value and an empty
        // string compare equal.
        if (stateFull != other.stateFull) return false
        if (iataCode != other.iataCode) return false
        if (locality != other.locality) return false
        if (airportName != other.airportName) return false
        if (customLine1 != other.customLine1) return false
        if (poiName != other.poiName) return false
        if (internationalStreetNumber != other.internationalStreetNumber) return false
        if (internationalStreetName != other.internationalStreetName) return false
        if (suggestion != other.suggestion) return false
        if (formattedLine1Address != other.formattedLine1Address) return false
        if (formattedLine2Address != other.formattedLine2Address) return false
        if (fullAddressLabel != other.fullAddressLabel) return false
        if (latLng != other.latLng) return false
        if (routablePointLatitude != other.routablePointLatitude) return false
        if (routablePointLongitude != other.routablePointLongitude) return false

        return true
    }

    /**
     * Hashes exactly the members equals compares, in the same order, so equal locations produce
     * equal hashes. Each 31 * step mixes one more member into the running value.
     */
    override fun hashCode(): Int {
        // The getter never returns null here, so this hashes the empty string when no region was
        // set.
        var result = stateFull.hashCode()
        result = 31 * result + (iataCode?.hashCode() ?: 0)
        result = 31 * result + locality.hashCode()
        result = 31 * result + (airportName?.hashCode() ?: 0)
        result = 31 * result + (customLine1?.hashCode() ?: 0)
        result = 31 * result + (poiName?.hashCode() ?: 0)
        result = 31 * result + (internationalStreetNumber?.hashCode() ?: 0)
        result = 31 * result + (internationalStreetName?.hashCode() ?: 0)
        result = 31 * result + (suggestion?.hashCode() ?: 0)
        result = 31 * result + formattedLine1Address.hashCode()
        result = 31 * result + formattedLine2Address.hashCode()
        result = 31 * result + fullAddressLabel.hashCode()
        result = 31 * result + latLng.hashCode()
        result = 31 * result + (routablePointLatitude?.hashCode() ?: 0)
        result = 31 * result + (routablePointLongitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists the raw address fields and coordinates only; iataCode, customLine1, airport
        // details, id and routable points are left out.
        return "CurbLocation{" +
                "internationalStreetName='" + internationalStreetName + '\''.toString() +
                ", internationalStreetNumber='" + internationalStreetNumber + '\''.toString() +
                ", line1='" + line1 + '\''.toString() +
                ", poiName='" + poiName + '\''.toString() +
                ", locality='" + locality + '\''.toString() +
                ", city='" + city + '\''.toString() +
                ", stateFull='" + stateFull + '\''.toString() +
                ", state='" + state + '\''.toString() +
                ", postalCode='" + postalCode + '\''.toString() +
                ", countryCode='" + countryCode + '\''.toString() +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}'.toString()
    }

    companion object {
        /**
         * TAG labels the Logger2 message in the autocomplete-result constructor.
         */
        const val TAG: String = "CurbLocation"
        const val LOCATION_TYPE_PICKUP: Int = 0
        const val LOCATION_TYPE_DROPOFF: Int = 1
    }


}
