/*
 * Streams AirportLocation to and from JSON. fromJson reads keys into locals, flags which ones
 * appeared, then creates the object and copies over only the flagged values. One nullable string
 * adapter serves both instructions and name, and the coordinates go through a list-of-Double
 * adapter.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.PreBookResponse.AirportLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreBookResponse_AirportLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AirportLocation>() {
    /**
     * Names are in alphabetical order, and the index selectName returns drives the when below: 0
     * instructions, 1 location, 2 name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("instructions", "location",
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "instructions")

    /**
     * javaObjectType requests the boxed java.lang.Double, since a list element type cannot be the
     * primitive double.
     */
    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "location")

    override fun toString(): String = "GeneratedJsonAdapter(PreBookResponse.AirportLocation)"

    override fun fromJson(reader: JsonReader): AirportLocation {
        var instructions: String? = null
        var location: List<Double>? = null
        var name: String? = null
        var `instructions$set` = false
        var `location$set` = false
        var `name$set` = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    instructions = nullableStringAdapter.fromJson(reader)
                    `instructions$set` = true
                }
                1 -> {
                    location = nullableListOfDoubleAdapter.fromJson(reader)
                    `location$set` = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    `name$set` = true
                }
                -1 -> {
                    // For {"name":"Gate 3","location":[1.5,2.5],"floor":2} the loop sets name and
                    // location, skips floor with its value, and instructions stays null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The coordinate list is stored exactly as decoded and its length is not checked here; a
        // short or missing list is left for latLng to map to 0,0.
        return AirportLocation().apply {
            if (`instructions$set`) {
                this.instructions = instructions
            }
            if (`location$set`) {
                this.location = location
            }
            if (`name$set`) {
                this.name = name
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AirportLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output keys follow the same alphabetical order, and a null location is passed on to the
        // list adapter rather than omitted.
        writer.beginObject()
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value_.instructions)
        writer.name("location")
        nullableListOfDoubleAdapter.toJson(writer, value_.location)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
