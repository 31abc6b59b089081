/*
 * Converts PreBookResponse.AirportTerminal to and from JSON using the keys name and locations. The
 * locations array goes to a List adapter built from a parameterized type, which hands each element
 * to the AirportLocation adapter, so a terminal and its locations are parsed in one pass. As in
 * the other adapters, fromJson sets only the keys it saw on a new instance, and toJson always
 * writes both keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import maps.adapters.ClassAdapters
import maps.adapters.ParameterizedAdapters
import maps.adapters.StringLookup

public class PreBookResponse_AirportTerminalJsonAdapter(moshi: Moshi) :
        JsonAdapter<PreBookResponse.AirportTerminal>() {
    public override fun toString(): String {
        return StringLookup.build(53, "GeneratedJsonAdapter(PreBookResponse.AirportTerminal)")
    }

    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "locations")

    private val nullableStringAdapter: JsonAdapter<String?> =
            ClassAdapters.adapter(moshi, String::class.java, "name", "adapter(...)")

    /**
     * Types.newParameterizedType builds List<AirportLocation> at runtime, because a generic type
     * argument isn't available from a class literal alone. The declared type allows both the list
     * and its elements to be null.
     */
    private val nullableListOfAirportLocationAdapter:
            JsonAdapter<List<PreBookResponse.AirportLocation?>?> =
            ParameterizedAdapters.adapter(moshi,
            Types.newParameterizedType(List::class.java, PreBookResponse.AirportLocation::class.java),
            "locations", "adapter(...)")

    public override fun fromJson(reader: JsonReader): PreBookResponse.AirportTerminal {
        var name: String? = null
        var name_set = 0
        var locations: List<PreBookResponse.AirportLocation?>? = null
        var locations_set = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // selectName index 0 is name and index 1 is locations, following the order in
                    // options.
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = 1
                }
                1 -> {
                    locations = nullableListOfAirportLocationAdapter.fromJson(reader)
                    locations_set = 1
                }
                -1 -> {
                    // Keys other than name and locations are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PreBookResponse.AirportTerminal()
        if (name_set != 0) {
            result.name = name
        }
        if (locations_set != 0) {
            result.locations = locations
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: PreBookResponse.AirportTerminal?) {
        // A null terminal can't be written without nullSafe(). A null name or null locations is
        // passed on to the nested adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("locations")
        nullableListOfAirportLocationAdapter.toJson(writer, value_.locations)
        writer.endObject()
    }
}
