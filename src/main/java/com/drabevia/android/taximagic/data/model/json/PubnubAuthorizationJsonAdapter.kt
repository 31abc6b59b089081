/*
 * Reads and writes PubnubAuthorization as a JSON object with one key, "pubnub", whose value is
 * decoded by the PubnubChannels adapter taken from Moshi. Other keys are skipped. Because the
 * constructor parameter has no default, no mask or reflection is needed.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubAuthorizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PubnubAuthorization>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pubnub")

    private val nullablePubnubChannelsAdapter: JsonAdapter<PubnubChannels?> = moshi.adapter(PubnubChannels::class.java,
            emptySet(), "pubnub")

    override fun toString(): String = "GeneratedJsonAdapter(PubnubAuthorization)"

    override fun fromJson(reader: JsonReader): PubnubAuthorization {
        var pubnub: PubnubChannels? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last occurrence wins.
                0 -> pubnub = nullablePubnubChannelsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key and an explicit null both give pubnub = null here.
        return PubnubAuthorization(pubnub)
    }

    override fun toJson(writer: JsonWriter, value: PubnubAuthorization?) {
        // A null object is rejected; callers wrap this adapter in nullSafe() to allow it.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pubnub")
        nullablePubnubChannelsAdapter.toJson(writer, value.pubnub)
        writer.endObject()
    }
}
