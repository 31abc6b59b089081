/*
 * Converts UpdatedFare to and from a JSON object with fare_estimate_id, new_fare and
 * original_fare. The estimate id is an optional Long, while both fares go through a non-null Int
 * adapter, so a fare key sent as null fails the parse. fromJson reads into locals and fills a
 * fresh UpdatedFare after the object closes, and toJson writes all three keys.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatedFareJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdatedFare>() {

    private val options: JsonReader.Options = JsonReader.Options.of("fare_estimate_id",
            "new_fare",
            "original_fare")

    /**
     * javaObjectType gives the boxed Long, so this adapter can return null for fare_estimate_id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "estimateId")

    /**
     * javaPrimitiveType yields an adapter for a plain int; this one instance serves both fare
     * keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "newFare")

    override fun toString(): String = "GeneratedJsonAdapter(UpdatedFare)"

    override fun fromJson(reader: JsonReader): UpdatedFare {
        var estimateId: Long? = null
        var newFare: Int? = null
        var originalFare: Int? = null
        // Only the id needs a flag; for the fares a null local can only mean the key was absent,
        // because a present null fare has already thrown.
        var estimateIdDefined = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    estimateId = nullableLongAdapter.fromJson(reader)
                    estimateIdDefined = true
                }
                // A JSON null here makes fromJson return null, and unexpectedNull turns that into
                // an exception naming the property, the key and the reader's path.
                1 -> newFare = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("newFare", "new_fare", reader)
                2 -> originalFare = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("originalFare", "original_fare", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = UpdatedFare()
        if (estimateIdDefined) {
            result.estimateId = estimateId
        }
        // Absent fares keep the constructor's value: {"new_fare": 1200} sets newFare to 1200 and
        // leaves originalFare unchanged, and estimateId is changed only if its key appeared.
        result.newFare = newFare ?: result.newFare
        result.originalFare = originalFare ?: result.originalFare
        return result
    }

    override fun toJson(writer: JsonWriter, value_: UpdatedFare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fare_estimate_id")
        nullableLongAdapter.toJson(writer, value_.estimateId)
        writer.name("new_fare")
        intAdapter.toJson(writer, value_.newFare)
        writer.name("original_fare")
        intAdapter.toJson(writer, value_.originalFare)
        writer.endObject()
    }
}
