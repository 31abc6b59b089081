/*
 * Reads and writes NearbyAirportsResponse as a JSON object with the keys id, location, name and
 * iata_code. Parsing sends each key by its table index to an int, Location or string delegate and
 * stores the value locally. After the object closes, it applies only the keys that were seen to a
 * new response. Writing emits all four keys in the same order, and the Kotlin property iataCode
 * maps to the snake_case JSON name.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NearbyAirportsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NearbyAirportsResponse>() {

    /**
     * These positions, 0 to 3, are the numbers the when branches in fromJson test, so the list and
     * the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "location",
            "name",
            "iata_code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java, emptySet(),
            "location")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): NearbyAirportsResponse {
        var id: Int? = null
        var location: Location? = null
        var location_set = false
        var name: String? = null
        var name_set = false
        var iataCode: String? = null
        var iataCode_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // id is a primitive Int, so "id": null throws an error naming the id key instead
                // of giving 0.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // The nested object is parsed by whatever adapter Moshi supplies for Location.
                    location = nullableLocationAdapter.fromJson(reader)
                    location_set = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                3 -> {
                    iataCode = nullableStringAdapter.fromJson(reader)
                    iataCode_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = NearbyAirportsResponse()
        // If the id key is missing, the id stays at its default of 0.
        result.id = id ?: result.id
        // An explicit null for location, name or iata_code is stored as null, and a missing key
        // leaves the field unchanged.
        if (location_set) result.location = location
        if (name_set) result.name = name
        if (iataCode_set) result.iataCode = iataCode
        return result
    }

    override fun toJson(writer: JsonWriter, value_: NearbyAirportsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("location")
        nullableLocationAdapter.toJson(writer, value_.location)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        // The JSON name differs from the property name, matching the @Json annotation on iataCode.
        writer.name("iata_code")
        nullableStringAdapter.toJson(writer, value_.iataCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NearbyAirportsResponse)"
    }
}
