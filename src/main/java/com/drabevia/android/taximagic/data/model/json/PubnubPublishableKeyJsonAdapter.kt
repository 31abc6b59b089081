/*
 * Reads and writes PubnubPublishableKey, mapping the JSON key "subscribe_key" to the subscribeKey
 * property. fromJson skips every other key and passes whatever it read, or null, to the
 * constructor. toJson always writes the snake_case name, so the two directions use the same key.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PubnubPublishableKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PubnubPublishableKey>() {
    /**
     * The match is on the JSON spelling, so a key named "subscribeKey" counts as unknown and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribe_key")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subscribeKey")

    override fun toString(): String = "GeneratedJsonAdapter(PubnubPublishableKey)"

    override fun fromJson(reader: JsonReader): PubnubPublishableKey {
        var subscribeKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscribeKey = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent or null subscribe_key both give subscribeKey = null, with no error.
        return PubnubPublishableKey(subscribeKey)
    }

    override fun toJson(writer: JsonWriter, value: PubnubPublishableKey?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("subscribe_key")
        nullableStringAdapter.toJson(writer, value.subscribeKey)
        writer.endObject()
    }
}
