// Stand-in for the Mapbox Search SDK's PlaceAutocomplete (not served by Maven Central), under the name the code uses: a working search over a few made-up places held in memory.
package placesearch

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.geojson.Point
import com.mapbox.search.autocomplete.PlaceAutocompleteAddress
import com.mapbox.search.autocomplete.PlaceAutocompleteOptions
import com.mapbox.search.autocomplete.PlaceAutocompleteResult
import com.mapbox.search.autocomplete.PlaceAutocompleteSuggestion
import com.mapbox.search.autocomplete.PlaceAutocompleteType
import com.mapbox.search.common.RoutablePoint
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Place search without the Mapbox service: suggestions are the known places whose name or address words
 * start with the typed words, nearest first; reverse geocoding gives the known places nearest a point first
 * (the nearest answers any point); select gives a suggestion's full place.
 */
class PlaceAutocompleteClient {

    /**
     * Searches only the eight made-up places in PLACES, never the Mapbox service: each typed word
     * must begin some word of a place's name, address or neighbourhood, so "oak av" finds only p4;
     * with no proximity every distance is null and matches keep PLACES order.
     */
    suspend fun suggestions(
        query: String,
        proximity: Point?,
        options: PlaceAutocompleteOptions
    ): Expected<Exception, List<PlaceAutocompleteSuggestion>> {
        val words = words(query)
        if (words.isEmpty()) {
            return ExpectedFactory.createError(IllegalArgumentException("Query is empty"))
        }
        val matches = PLACES
            .filter { place -> allowed(place, options) && words.all { word -> place.words.any { it.startsWith(word) } } }
            .map { place -> place to proximity?.let { distanceMeters(it, place.point) } }
            .sortedBy { it.second ?: 0.0 }
            .take(options.limit)
            .map { (place, distance) -> place.suggestion(distance) }
        return ExpectedFactory.createValue(matches)
    }

    /**
     * Ranks the same places by distance to the point instead of asking the service, so even a
     * point far from all of them gets answers.
     */
    suspend fun reverse(point: Point, options: PlaceAutocompleteOptions): Expected<Exception, List<PlaceAutocompleteSuggestion>> =
        ExpectedFactory.createValue(
            PLACES
                .filter { allowed(it, options) }
                .map { it to distanceMeters(point, it.point) }
                .sortedBy { it.second }
                .take(options.limit)
                .map { (place, distance) -> place.suggestion(distance) }
        )

    suspend fun reverseGeocode(point: Point, options: PlaceAutocompleteOptions) = reverse(point, options)

    suspend fun select(suggestion: PlaceAutocompleteSuggestion): Expected<Exception, PlaceAutocompleteResult> {
        // Finds the full place by the suggestion's id in PLACES, with no call to the service.
        val place = PLACES.firstOrNull { it.id == suggestion.id }
            ?: return ExpectedFactory.createError(IllegalStateException("Unknown suggestion ${suggestion.name}"))
        return ExpectedFactory.createValue(place.result(suggestion.distanceMeters))
    }

    companion object {
        private const val EARTH_RADIUS_METERS = 6371008.8

        fun create() = PlaceAutocompleteClient()

        private val PLACES = listOf(
            Place("p1", "Harbor View Hotel", true, "100", "Pier Road", "Bayside", "Bay City", "New York", "US-NY", "10004", 40.7033, -74.0170),
            Place("p2", "Central Station", true, "1", "Station Plaza", "Midtown", "Bay City", "New York", "US-NY", "10017", 40.7527, -73.9772),
            Place("p3", "12 Maple Street", false, "12", "Maple Street", "Old Town", "Bay City", "New York", "US-NY", "10013", 40.7196, -74.0027),
            Place("p4", "48 Oak Avenue", false, "48", "Oak Avenue", "Riverside", "Bay City", "New York", "US-NY", "10024", 40.7870, -73.9754),
            Place("p5", "City Museum of Art", true, "200", "Park Drive", "Parkside", "Bay City", "New York", "US-NY", "10028", 40.7794, -73.9632),
            Place("p6", "Northfield Airport", true, "1", "Airport Loop", "Northfield", "Northfield", "New York", "US-NY", "11371", 40.7769, -73.8740),
            Place("p7", "Lakeside Medical Center", true, "550", "Lake Boulevard", "Lakeside", "Bay City", "New York", "US-NY", "10016", 40.7421, -73.9739),
            Place("p8", "7 Elm Court", false, "7", "Elm Court", "Hillcrest", "Hillcrest", "New Jersey", "US-NJ", "07302", 40.7178, -74.0431),
        )

        private fun words(text: String) =
            text.lowercase(Locale.US).split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

        private fun allowed(place: Place, options: PlaceAutocompleteOptions) =
            options.countries.isNullOrEmpty() || options.countries.any { it.code.equals(place.countryIso1, ignoreCase = true) }

        private fun distanceMeters(a: Point, b: Point): Double {
            val lat1 = Math.toRadians(a.latitude())
            val lat2 = Math.toRadians(b.latitude())
            val dLat = lat2 - lat1
            val dLon = Math.toRadians(b.longitude() - a.longitude())
            val h = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
            return 2 * EARTH_RADIUS_METERS * asin(sqrt(h))
        }
    }

    private class Place(
        val id: String,
        val name: String,
        val isPoi: Boolean,
        val houseNumber: String,
        val street: String,
        val neighborhood: String,
        val city: String,
        val region: String,
        val regionCode: String,
        val postcode: String,
        latitude: Double,
        longitude: Double,
        val countryIso1: String = "us"
    ) {
        val point: Point = Point.fromLngLat(longitude, latitude)
        val formattedAddress = "$houseNumber $street, $city, ${regionCode.substringAfter('-')} $postcode"
        val words = words("$name $formattedAddress $neighborhood")
        private val type = if (isPoi) PlaceAutocompleteType.Poi else PlaceAutocompleteType.AdministrativeUnit.Address

        /** The curb in front of the place: a few meters off its point. */
        private val routablePoints = listOf(RoutablePoint(Point.fromLngLat(longitude, latitude - 0.00008), "$name entrance"))

        fun suggestion(distance: Double?) =
            PlaceAutocompleteSuggestion(name, formattedAddress, point, routablePoints, distance, type, id)

        fun result(distance: Double?) = PlaceAutocompleteResult(
            name, point, routablePoints, type,
            PlaceAutocompleteAddress(
                houseNumber, street, neighborhood, null, postcode, city, null, region, "United States",
                formattedAddress, countryIso1, regionCode
            ),
            distance
        )
    }
}
