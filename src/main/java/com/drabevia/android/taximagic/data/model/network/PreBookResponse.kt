/*
 * Models the reply to a pre-booking request as optional pickup and dropoff sections. Each section
 * holds zone messages and optional airport data: a polygon as nested number lists, plus terminals
 * with named locations. Every class is a mutable holder whose properties default to null, and the
 * generated adapters fill it. Each class defines value equality through equals and hashCode over
 * all its serialized properties. As a result, two responses are equal when their whole nested
 * trees match by content.
 */
package com.drabevia.android.taximagic.data.model.network

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

/**
 * generateAdapter = true pairs this class with PreBookResponseJsonAdapter, which maps the
 * snake_case keys named below onto these properties.
 */
@JsonClass(generateAdapter = true)
class PreBookResponse {
    @Json(name = "pickup_location")
    var pickup: PreBookPickupLocation? = null
    @Json(name = "dropoff_location")
    var dropoff: PreBookDropoffLocation? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The check requires the exact runtime class, so an instance of any subclass never equals
        // a base instance.
        if (other == null || PreBookResponse::class.java != other.javaClass) {
            return false
        }
        other as PreBookResponse
        // Kotlin's == on these nullable properties is null-safe, and list equality compares
        // element by element, so nested lists are compared by content.
        return pickup == other.pickup && dropoff == other.dropoff
    }

    override fun hashCode(): Int {
        // Hashes exactly the properties that equals compares, which keeps equal objects with equal
        // hash codes. Any property added to one method must be added to the other.
        return Objects.hash(pickup, dropoff)
    }

    @JsonClass(generateAdapter = true)
    class PreBookPickupLocation {
        @Json(name = "zone_messages")
        var zoneMessages: List<ZoneMessageWrapper>? = null
        var airport: PreBookPickupAirport? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || PreBookPickupLocation::class.java != other.javaClass) {
                return false
            }
            other as PreBookPickupLocation
            return zoneMessages == other.zoneMessages && airport == other.airport
        }

        override fun hashCode(): Int {
            return Objects.hash(zoneMessages, airport)
        }
    }

    @JsonClass(generateAdapter = true)
    class PreBookPickupAirport {
        @Json(name = "iata_code")
        var iataCode: String? = null
        var name: String? = null
        /**
         * Read from the polygon key as a list of number lists. Both the outer list and each inner
         * list may be null, and nothing here checks how long the inner lists are.
         */
        @Json(name = "polygon")
        var points: List<List<Double>?>? = null
        @Json(name = "pickups")
        var pickups: List<AirportTerminal?>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || PreBookPickupAirport::class.java != other.javaClass) {
                return false
            }
            other as PreBookPickupAirport
            return iataCode == other.iataCode && name == other.name && points == other.points &&
                    pickups == other.pickups
        }

        override fun hashCode(): Int {
            return Objects.hash(iataCode, name, points, pickups)
        }
    }

    @JsonClass(generateAdapter = true)
    class PreBookDropoffLocation {
        @Json(name = "zone_messages")
        var zoneMessages: List<ZoneMessageWrapper>? = null
        var airport: PreBookDropoffAirport? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || PreBookDropoffLocation::class.java != other.javaClass) {
                return false
            }
            other as PreBookDropoffLocation
            return zoneMessages == other.zoneMessages && airport == other.airport
        }

        override fun hashCode(): Int {
            return Objects.hash(zoneMessages, airport)
        }
    }

    @JsonClass(generateAdapter = true)
    class PreBookDropoffAirport {
        @Json(name = "iata_code")
        var iataCode: String? = null
        var name: String? = null
        @Json(name = "polygon")
        var points: List<List<Double>?>? = null
        /**
         * This key is the only JSON difference from PreBookPickupAirport. Even so, instances of
         * the two airport classes never compare equal, because of the class check in equals.
         */
        @Json(name = "dropoffs")
        var dropoffs: List<AirportTerminal?>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || PreBookDropoffAirport::class.java != other.javaClass) {
                return false
            }
            other as PreBookDropoffAirport
            return iataCode == other.iataCode && name == other.name && points == other.points &&
                    dropoffs == other.dropoffs
        }

        override fun hashCode(): Int {
            return Objects.hash(iataCode, name, points, dropoffs)
        }
    }

    @JsonClass(generateAdapter = true)
    class AirportTerminal {
        var name: String? = null
        @Json(name = "locations")
        var locations: List<AirportLocation?>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || AirportTerminal::class.java != other.javaClass) {
                return false
            }
            other as AirportTerminal
            return name == other.name && locations == other.locations
        }

        override fun hashCode(): Int {
            return Objects.hash(name, locations)
        }
    }

    @JsonClass(generateAdapter = true)
    class AirportLocation {
        var name: String? = null
        var instructions: String? = null
        /**
         * latLng reads index 0 as latitude and index 1 as longitude. Any entries after the second
         * are ignored.
         */
        var location: List<Double>? = null

        // Falls back to (0, 0) when fewer than two coordinates are present.
        val latLng: LatLng
            get() = if (this.location.orEmpty().size > 1) {
                val lat = this.location.orEmpty()[0]
                val lng = this.location.orEmpty()[1]
                LatLng(lat, lng)
            } else {
                LatLng(0.0, 0.0)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || AirportLocation::class.java != other.javaClass) {
                return false
            }
            other as AirportLocation
            // latLng is left out of equality because it is derived entirely from location.
            return name == other.name && instructions == other.instructions && location == other.location
        }

        override fun hashCode(): Int {
            return Objects.hash(name, instructions, location)
        }
    }
}
