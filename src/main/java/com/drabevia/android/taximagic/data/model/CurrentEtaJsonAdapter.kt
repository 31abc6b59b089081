/*
 * Converts a CurrentEta to and from a JSON object, pairing the "minutes" key with currentEtaMin
 * and "message" with etaMessage. fromJson reads the keys in any order and remembers which ones
 * appeared. It then builds a CurrentEta with its no-argument constructor and overwrites only those
 * fields. toJson always writes both keys, in the order they are listed in options.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class CurrentEtaJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentEta>() {
    /**
     * The position of each name here is the case number in fromJson: 0 is "minutes" and 1 is
     * "message".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "minutes",
      "message"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "currentEtaMin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "etaMessage")

    override fun fromJson(reader: JsonReader): CurrentEta {
        var currentEtaMin: Int? = null
        var etaMessage: String? = null
        // The flags separate a key sent as JSON null from a key left out. {"minutes":null} sets
        // currentEtaMin to null, while {} keeps whatever the constructor gave.
        var isCurrentEtaMinSet = false
        var isEtaMessageSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "minutes" key overwrites the earlier value, so the last one wins.
                    currentEtaMin = nullableIntAdapter.fromJson(reader)
                    isCurrentEtaMinSet = true
                }
                1 -> {
                    etaMessage = nullableStringAdapter.fromJson(reader)
                    isEtaMessageSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = CurrentEta()
        if (isCurrentEtaMinSet) {
            result.currentEtaMin = currentEtaMin
        }
        if (isEtaMessageSet) {
            result.etaMessage = etaMessage
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CurrentEta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minutes")
        nullableIntAdapter.toJson(writer, value.currentEtaMin)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.etaMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CurrentEta").append(')')
    }
}
