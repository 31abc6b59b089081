/*
 * Converts PreBookResponse.AirportLocation to and from a JSON object with the keys name,
 * instructions and location. The two string fields share one nullable String adapter, and location
 * is read as a list of boxed Doubles. fromJson sets properties on a new AirportLocation only for
 * keys it saw, and toJson writes all three keys in order. The derived latLng property is never
 * read or written.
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

public class PreBookResponse_AirportLocationJsonAdapter(moshi: Moshi) :
        JsonAdapter<PreBookResponse.AirportLocation>() {
    public override fun toString(): String {
        return StringLookup.build(53, "GeneratedJsonAdapter(PreBookResponse.AirportLocation)")
    }

    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "instructions", "location")

    /**
     * Shared by name and instructions, since both are plain nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            ClassAdapters.adapter(moshi, String::class.java, "name", "adapter(...)")

    /**
     * Double::class.javaObjectType gives java.lang.Double, the boxed class a List type argument
     * needs. The primitive double class can't stand as a generic element.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
            ParameterizedAdapters.adapter(moshi,
            Types.newParameterizedType(List::class.java, Double::class.javaObjectType), "location",
            "adapter(...)")

    public override fun fromJson(reader: JsonReader): PreBookResponse.AirportLocation {
        var name: String? = null
        var name_set = 0
        var instructions: String? = null
        var instructions_set = 0
        var location: List<Double>? = null
        var location_set = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = 1
                }
                1 -> {
                    instructions = nullableStringAdapter.fromJson(reader)
                    instructions_set = 1
                }
                // Accepts a location array of any length. The model's latLng getter is what
                // handles arrays with fewer than two entries.
                2 -> {
                    location = nullableListOfDoubleAdapter.fromJson(reader)
                    location_set = 1
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PreBookResponse.AirportLocation()
        if (name_set != 0) {
            result.name = name
        }
        if (instructions_set != 0) {
            result.instructions = instructions
        }
        if (location_set != 0) {
            result.location = location
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: PreBookResponse.AirportLocation?) {
        // A null location can't be written without nullSafe(). A null name, instructions or
        // location is written through the nested adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value_.instructions)
        writer.name("location")
        nullableListOfDoubleAdapter.toJson(writer, value_.location)
        writer.endObject()
    }
}
