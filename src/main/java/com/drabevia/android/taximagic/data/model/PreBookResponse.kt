/*
 * Models the pre-booking reply decoded by Moshi. It holds a pickup and a dropoff location, each of
 * which may carry zone messages and an airport. An airport has a boundary polygon and pickup and
 * dropoff terminals, and each terminal holds named locations with instructions and coordinates.
 * Every property is a nullable var defaulting to null, so the generated adapters can build an
 * empty instance and set only the keys the JSON contained. The equals and hashCode overrides
 * compare the declared fields structurally, with list fields compared element by element.
 * AirportLocation turns its raw coordinate list into a map LatLng on demand.
 */
package com.drabevia.android.taximagic.data.model

import com.mapbox.mapboxsdk.geometry.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

@JsonClass(generateAdapter = true)
class PreBookResponse {
    @Json(name = "dropoff_location")
    var dropoff: PreBookLocation? = null

    @Json(name = "pickup_location")
    var pickup: PreBookLocation? = null

    @Json(name = "service_type")
    var serviceType: PreBookServiceType? = null

    /**
     * Only pickup and dropoff take part in equality, so two responses that differ only in
     * serviceType compare equal and hash alike, which keeps equals consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || PreBookResponse::class.java != other.javaClass) return false
        val response = other as PreBookResponse
        if (pickup != response.pickup || dropoff != response.dropoff) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(pickup, dropoff)
    }

    @JsonClass(generateAdapter = true)
    class PreBookLocation {
        @Json(name = "zone_messages")
        var zoneMessages: List<ZoneMessageWrapper>? = null
        var airport: PreBookAirport? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || PreBookLocation::class.java != other.javaClass) return false
            val location = other as PreBookLocation
            if (zoneMessages != location.zoneMessages || airport != location.airport) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(zoneMessages, airport)
        }
    }

    @JsonClass(generateAdapter = true)
    class PreBookAirport {
        @Json(name = "iata_code")
        var iataCode: String? = null
        var name: String? = null

        /**
         * Each inner list is one polygon vertex, and equals compares these lists element by
         * element, so vertex order matters.
         */
        @Json(name = "polygon")
        var points: List<List<Double>>? = null

        @Json(name = "pickups")
        var pickups: List<AirportTerminal>? = null

        @Json(name = "dropoffs")
        var dropoffs: List<AirportTerminal>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || PreBookAirport::class.java != other.javaClass) return false
            val airport = other as PreBookAirport
            if (iataCode != airport.iataCode || name != airport.name || points != airport.points || pickups != airport.pickups || dropoffs != airport.dropoffs
            ) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Objects.hash accepts null fields, so a fresh instance with nothing set still hashes
            // without error.
            return Objects.hash(iataCode, name, points, pickups, dropoffs)
        }
    }

    @JsonClass(generateAdapter = true)
    class AirportTerminal {
        var name: String? = null

        @Json(name = "locations")
        var locations: List<AirportLocation>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || AirportTerminal::class.java != other.javaClass) return false
            val terminal = other as AirportTerminal
            if (name != terminal.name || locations != terminal.locations
            ) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(name, locations)
        }
    }

    @JsonClass(generateAdapter = true)
    class AirportLocation {
        var name: String? = null
        var instructions: String? = null
        var location: List<Double>? = null

        // Falls back to 0,0 when fewer than two coordinates are present.
        val latLng: LatLng
            get() = if ((location?.size ?: 0) > 1) {
                // Reads location[0] as latitude and location[1] as longitude, ignoring any further
                // entries, and builds a new LatLng on every access; for example [51.47, -0.45]
                // gives LatLng(51.47, -0.45), while null, [] or [12.0] all give 0,0.
                LatLng(
                    location!![0],
                    location!![1])
            } else LatLng(
                0.0,
                0.0)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || AirportLocation::class.java != other.javaClass) return false
            // The local named location shadows the property inside this method, which is why the
            // property is reached through this.location below.
            val location = other as AirportLocation
            if (name != location.name || instructions != location.instructions || this.location != location.location
            ) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(name, instructions, location)
        }
    }

    /**
     * With no equals or hashCode override, two service types with the same name, title and message
     * are still unequal unless they are the same instance.
     */
    @JsonClass(generateAdapter = true)
    class PreBookServiceType {
        var name: String? = null
        var title: String? = null
        var message: String? = null
    }
}
