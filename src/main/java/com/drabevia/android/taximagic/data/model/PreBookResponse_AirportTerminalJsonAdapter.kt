/*
 * Streams AirportTerminal to and from JSON as a terminal name plus a list of AirportLocation
 * entries. Each element is decoded and encoded by the adapter Moshi supplies for AirportLocation.
 * fromJson collects values with presence flags and builds the terminal only after endObject.
 * toJson always writes both keys.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.PreBookResponse.AirportLocation
import com.drabevia.android.taximagic.data.model.PreBookResponse.AirportTerminal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreBookResponse_AirportTerminalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AirportTerminal>() {
    /**
     * Index 0 is locations and 1 is name, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locations", "name")

    /**
     * Types.newParameterizedType builds the List<AirportLocation> type, so Moshi can return a list
     * adapter that applies the element adapter to each entry.
     */
    private val nullableListOfAirportLocationAdapter: JsonAdapter<List<AirportLocation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AirportLocation::class.java),
            emptySet(), "locations")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(PreBookResponse.AirportTerminal)"

    override fun fromJson(reader: JsonReader): AirportTerminal {
        var locations: List<AirportLocation>? = null
        var name: String? = null
        var `locations$set` = false
        var `name$set` = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty JSON array gives an empty list and an explicit null gives null;
                    // both count as set.
                    locations = nullableListOfAirportLocationAdapter.fromJson(reader)
                    `locations$set` = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    `name$set` = true
                }
                -1 -> {
                    // Any other key, such as a stray id, is skipped together with its whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AirportTerminal().apply {
            if (`locations$set`) {
                this.locations = locations
            }
            if (`name$set`) {
                this.name = name
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AirportTerminal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locations")
        nullableListOfAirportLocationAdapter.toJson(writer, value_.locations)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
