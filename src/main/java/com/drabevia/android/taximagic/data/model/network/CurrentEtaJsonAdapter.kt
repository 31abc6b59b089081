/*
 * Converts a CurrentEta to and from a JSON object with the keys "minutes" and "message". Reading
 * walks the object once and hands each known key to a per-type adapter. It keeps each value with a
 * flag saying the key was seen, then builds a CurrentEta with its no-argument constructor and
 * assigns only the flagged properties. Writing always emits both keys in a fixed order. Unknown
 * keys are skipped, and a null CurrentEta passed to toJson throws.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [CurrentEta].
 */
class CurrentEtaJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentEta>() {

    /**
     * selectName returns index 0 or 1 in the order of these names, so reordering them means
     * changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minutes", "message")
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "currentEtaMin")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "etaMessage")

    override fun fromJson(reader: JsonReader): CurrentEta {
        reader.beginObject()
        var minutes: Int? = null
        var hasMinutes = false
        var message: String? = null
        var hasMessage = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    minutes = integerAdapter.fromJson(reader)
                    hasMinutes = true
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    hasMessage = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CurrentEta().apply {
            // An absent key leaves the property at CurrentEta's own default, while an explicit
            // JSON null still overwrites it with null.
            if (hasMinutes) {
                currentEtaMin = minutes
            }
            if (hasMessage) {
                etaMessage = message
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CurrentEta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minutes")
        integerAdapter.toJson(writer, value_.currentEtaMin)
        writer.name("message")
        stringAdapter.toJson(writer, value_.etaMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CurrentEta)"
    }
}
