/*
 * Reads and writes PubnubChannels as {"channels": [...]}, decoding the array with Moshi's adapter
 * for List<String>. Unlike the other adapters here, this field is required. A JSON null raises
 * unexpectedNull as soon as it is read, and a missing key raises missingProperty after the object
 * closes.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PubnubChannelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PubnubChannels>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channels")

    /**
     * The parameterized type is needed so that Moshi resolves an adapter for the element type and
     * not for a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "channels")

    override fun toString(): String = "GeneratedJsonAdapter(PubnubChannels)"

    override fun fromJson(reader: JsonReader): PubnubChannels {
        var channels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"channels":null} fails here, while {"channels":[]} is accepted as an empty
                // list.
                0 -> channels = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("channels", "channels", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} channels is still null at this point, so decoding fails instead of building an
        // object with a null list.
        return PubnubChannels(channels ?: throw Util.missingProperty("channels", "channels",
                reader))
    }

    override fun toJson(writer: JsonWriter, value: PubnubChannels?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("channels")
        listOfStringAdapter.toJson(writer, value.channels)
        writer.endObject()
    }
}
