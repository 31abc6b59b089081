/*
 * A serializable location model that Moshi reads from JSON and that each secondary constructor
 * fills from a different source: another CurbLocation, a Mapbox search suggestion or autocomplete
 * suggestion or result, a SavedLocation, or a nearby airport response. Each constructor sets only
 * some of the fields and leaves the rest at their defaults. The address getters build display text
 * from whichever fields are present. bookingLat and bookingLon choose between the raw coordinates
 * and a routable point. The routable point wins only when the config flag is on and the stored
 * distance to it lies within the companion's meter range.
 */
package com.drabevia.android.taximagic.data.model.network

import com.google.android.gms.maps.model.LatLng
import com.mapbox.search.SearchResultMetadata
import com.mapbox.search.autocomplete.PlaceAutocompleteResult
import com.mapbox.search.autocomplete.PlaceAutocompleteSuggestion
import com.mapbox.search.autocomplete.PlaceAutocompleteType
import com.mapbox.search.result.SearchSuggestion
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nn.SavedLocation
import logging.Logger2
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CurbLocation(
    @Json(name = "name") var name: String? = null,
    @Json(name = "city") var city: String? = null,
    @Json(name = "state") var state: String? = null,
    @Json(name = "country") var countryCode: String? = null,
    @Json(name = "postal_code") var postalCode: String? = null,
    @Json(name = "line1") var line1: String? = null,
    @Json(name = "formatted_short") var formattedShort: String? = null,
    @Json(name = "latitude") var latitude: Double = 0.0,
    @Json(name = "longitude") var longitude: Double = 0.0,
    @Json(name = "id") var id: String? = null,
    var routablePointLatitude: Double? = null,
    var routablePointLongitude: Double? = null,
    var routableDistance: Double? = null
) : Serializable {
    companion object {
        const val LOCATION_TYPE_PICKUP = 0
        const val LOCATION_TYPE_DROPOFF = 1
        const val TAG = "CurbLocation"

        /**
         * This range is in meters, matching CommonUtils.distanceMeters, and is inclusive at both
         * ends in hasValidRoutable.
         */
        const val minRoutableDistance = 10.0
        const val maxRoutableDistance = 200.0
    }

    var customLine1: String? = null

    var iataCode: String? = null

    var internationalStreetName: String? = null

    var internationalStreetNumber: String? = null

    var airportName: String? = null

    var poiName: String? = null

    @Transient
    var suggestion: PlaceAutocompleteSuggestion? = null

    var isAirport = false

    /**
     * Copies only the ten JSON-mapped fields. The routable values, customLine1, iataCode, airport
     * data, locality and stateFull keep their defaults.
     */
    constructor(suggestion: CurbLocation) : this() {
        this.name = suggestion.name
        this.city = suggestion.city
        this.state = suggestion.state
        this.countryCode = suggestion.countryCode
        this.postalCode = suggestion.postalCode
        this.line1 = suggestion.line1
        this.formattedShort = suggestion.formattedShort
        this.latitude = suggestion.latitude
        this.longitude = suggestion.longitude
        this.id = suggestion.id
    }

    /**
     * Requires a non-null address, because the !! throws otherwise. Latitude and longitude are
     * never set here, so they stay 0.0.
     */
    constructor(suggestion: SearchSuggestion) : this() {
        val address = suggestion.address!!
        val metadata: SearchResultMetadata? = suggestion.metadata
        this.city = address.place
        this.locality = address.locality
        address.region?.let { this.stateFull = it }
        // Use the part after the dash of the region code when there is one
        val dashIndex = metadata?.countryIso2?.indexOf('-') ?: 0
        this.state = if (dashIndex > 0) {
            metadata?.countryIso2?.substring(dashIndex + 1)
        } else {
            address.region
        }
        this.postalCode = address.postcode

        this.countryCode = metadata?.countryIso1?.uppercase()

        this.internationalStreetName = address.street
        this.internationalStreetNumber = address.houseNumber

        val streetAddress = suggestion.name
        this.line1 = streetAddress

        // When the suggestion has no name, line1 is built from the street parts. For example,
        // number "12" and street "Main St" give "12 Main St". An empty number leaves just the
        // street, which may itself be null.
        if (this.line1.isNullOrEmpty()) {
            this.line1 = if (this.internationalStreetNumber.isNullOrEmpty()) {
                this.internationalStreetName
            } else {
                "${this.internationalStreetNumber} ${this.internationalStreetName}"
            }
        }
    }

    /**
     * The coordinates default to 0.0 when the suggestion has none. routableDistance is never
     * computed here, so hasValidRoutable treats it as 0.0, below the minimum, and booking uses the
     * raw coordinates.
     */
    constructor(suggestion: PlaceAutocompleteSuggestion) : this() {
        this.line1 = suggestion.name

        this.latitude = suggestion.coordinate?.latitude() ?: 0.0
        this.longitude = suggestion.coordinate?.longitude() ?: 0.0

        val configRepository = AppDependencies.configRepository
        if (configRepository.routablePointsEnabled) {
            if (!suggestion.routablePoints.isNullOrEmpty()) {
                val routablePoint = suggestion.routablePoints.first()
                routablePoint.point?.let { point ->
                    this.routablePointLatitude = point.latitude()
                    this.routablePointLongitude = point.longitude()
                }
            }
        }

        this.suggestion = suggestion
    }

    /**
     * A null SavedLocation leaves every field at its default.
     */
    constructor(lastLocation: SavedLocation?) : this() {
        lastLocation?.let {
            this.line1 = it.title
            this.latitude = it.latitude
            this.longitude = it.longitude
            this.internationalStreetNumber = it.internationalStreetNumber
            this.internationalStreetName = it.internationalStreetName
            this.city = it.city
            this.state = it.state
            this.postalCode = it.postalCode
            this.poiName = it.poiName

            // Routable coordinates are copied unless both are zero. Otherwise they
            // stay null, so hasRoutable is false.
            if (it.routableLatitude != 0.0 || it.routableLongitude != 0.0) {
                this.routablePointLatitude = it.routableLatitude
                this.routablePointLongitude = it.routableLongitude
            }
        }
    }

    /**
     * originalLat and originalLon, when given, each replace one component of the result's
     * coordinate on its own. The routable distance is then measured from these final coordinates.
     */
    constructor(result: PlaceAutocompleteResult, originalLat: Double? = null, originalLon: Double? = null) : this() {
        val address = result.address
        // poiName is set only for POI results, so getFormattedLine1Address and other readers can
        // tell places from plain addresses.
        val isPoi = result.type == PlaceAutocompleteType.Poi
        this.poiName = if (isPoi) result.name else null

        // The result must carry an address, because the !! throws otherwise.
        this.city = address!!.place
        this.locality = address.locality
        address.region?.let {
            this.stateFull = it
        }
        // Use the part after the dash of the region code when there is one
        val dashIndex = address.countryIso2?.indexOf('-') ?: 0
        this.state = if (dashIndex > 0)
            address.countryIso2?.substring(dashIndex + 1)
        else address.region
        this.postalCode = address.postcode

        this.countryCode = address.countryIso1?.uppercase()

        this.internationalStreetName = address.street
        this.internationalStreetNumber = address.houseNumber

        this.line1 = result.name

        if (this.line1.isNullOrEmpty()) {
            this.line1 = if (this.internationalStreetNumber.isNullOrEmpty()) {
                this.internationalStreetName
            } else {
                "${this.internationalStreetNumber} ${this.internationalStreetName}"
            }
        }

        val point = result.coordinate

        this.latitude = if (originalLat != null) originalLat else point.latitude()
        this.longitude = if (originalLon != null) originalLon else point.longitude()

        val configRepository = AppDependencies.configRepository
        if (configRepository.routablePointsEnabled) {
            // Only the first routable point is used. Its distance is stored so that
            // hasValidRoutable can check it later. For example, 150 m passes, while 5 m or 250 m
            // fall back to the raw coordinates.
            if (!result.routablePoints.isNullOrEmpty()) {
                val routablePoint = result.routablePoints.firstOrNull()
                routablePoint?.point?.let { routableCoordinate ->
                    val distance = CommonUtils.distanceMeters(
                        this.latitude,
                        this.longitude,
                        routableCoordinate.latitude(),
                        routableCoordinate.longitude()
                    )
                    this.routableDistance = distance

                    this.routablePointLatitude = routableCoordinate.latitude()
                    this.routablePointLongitude = routableCoordinate.longitude()

                    Logger2.d(TAG, "routable point found at distance: $distance meters")
                }
            }
        }
    }

    /**
     * Requires airport.location to be non-null. isAirport is set, but airportName is not, so
     * getFormattedLine1Address adds no airport prefix for these.
     */
    constructor(airport: NearbyAirportsResponse) : this() {
        this.name = airport.name
        airport.location!!.let {
            this.city = it.city
            this.state = it.state
            this.line1 = it.line1
            this.latitude = it.latitude
            this.longitude = it.longitude
        }
        this.iataCode = airport.iataCode
        this.postalCode = airport.location!!.postalCode
        this.isAirport = true
    }

    /**
     * customLine1 overrides everything. Otherwise, when both street parts exist, line1 is put in
     * front of the formatted street unless the street already contains it. For example, line1
     * "Cafe" with "12" and "Main St" gives "Cafe, 12 Main St", while line1 "Main" gives just "12
     * Main St". The method returns "" when nothing is set.
     */
    fun getFormattedLine1Address(): String {
        if (!this.customLine1.isNullOrEmpty()) {
            return this.customLine1!!
        }
        val formattedAddressStringBuilder = StringBuilder()
        val streetName = this.internationalStreetName
        val streetNumber = this.internationalStreetNumber
        val line1 =
            if (!streetName.isNullOrEmpty() && !streetNumber.isNullOrEmpty()) {
                val formattedStreet = "%s %s".format(
                    this.internationalStreetNumber,
                    this.internationalStreetName
                )
                if (this.line1 != null && !formattedStreet.contains(this.line1!!)) {
                    "%s, %s".format(this.line1, formattedStreet)
                } else {
                    formattedStreet
                }
            } else {
                this.line1
            }
        // The airport name is put in front only when line1 is non-empty and does not already
        // mention it.
        if (!this.airportName.isNullOrEmpty() && !line1.isNullOrEmpty() && !line1.contains(this.airportName!!)) {
            formattedAddressStringBuilder.append(this.airportName).append(", ")
        }
        if (line1 != null) {
            formattedAddressStringBuilder.append(line1)
        }
        return formattedAddressStringBuilder.toString()
    }

    /**
     * Empty and null parts are dropped. For example, locality "", city "Austin", state "TX" and
     * postal code null give "Austin, TX".
     */
    fun getFormattedLine2Address(): String {
        val components = listOf(this.locality, this.city, this.state, this.postalCode)
        return components.filter { !it.isNullOrEmpty() }.joinToString(", ")
    }

    /**
     * An empty line is left out, so no stray leading or trailing ", " appears.
     */
    val fullAddressLabel: String
        get() = listOf(this.getFormattedLine1Address(), this.getFormattedLine2Address()).filter { it.isNotEmpty() }
            .joinToString(", ")

    /**
     * The getter turns null into "", so readers never see null even though the type allows it.
     */
    var locality: String? = null
        get() = field ?: ""

    /**
     * The locality getter never returns null, so ifEmpty is what sends an empty locality on to
     * city, and then to "" when city is null.
     */
    val cityForRequest: String
        get() = this.locality?.ifEmpty { null }
            ?: this.city
            ?: ""

    var stateFull: String? = null
        get() = field ?: ""

    /**
     * The config flag is read on every access, so changing the flag changes the result for
     * locations that already exist.
     */
    val hasRoutable: Boolean
        get() = AppDependencies.configRepository.routablePointsEnabled
                && this.routablePointLatitude != null
                && this.routablePointLongitude != null

    /**
     * A missing distance counts as 0.0, which is below minRoutableDistance, so any location
     * without a computed distance is never valid.
     */
    val hasValidRoutable: Boolean
        get() = this.hasRoutable &&
                (this.routableDistance ?: 0.0) in minRoutableDistance..maxRoutableDistance

    /**
     * Returns the routable point only when hasValidRoutable holds, so the !! cannot fail here. The
     * same applies to bookingLon.
     */
    val bookingLat: Double
        get() = if (this.hasValidRoutable) this.routablePointLatitude!! else this.latitude

    val bookingLon: Double
        get() = if (this.hasValidRoutable) this.routablePointLongitude!! else this.longitude

    /**
     * Always uses the raw coordinates, never the routable point. Use bookingLat and bookingLon for
     * the booking position.
     */
    fun getLatLng(): LatLng {
        return LatLng(this.latitude, this.longitude)
    }
}
