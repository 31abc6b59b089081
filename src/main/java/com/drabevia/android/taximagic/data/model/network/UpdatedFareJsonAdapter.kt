/*
 * Reads and writes UpdatedFare as a JSON object with keys original_fare, new_fare and
 * fare_estimate_id, skipping any others. Reading builds a default instance and copies in only the
 * values that appeared, so absent keys keep the class defaults. The two int keys reject JSON null,
 * while the estimate id accepts it. Writing emits all three keys every time.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatedFareJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatedFare>() {
    private val options: JsonReader.Options = JsonReader.Options.of("original_fare", "new_fare", "fare_estimate_id")

    /**
     * One int adapter serves both fare keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "originalFare")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "estimateId")

    override fun fromJson(reader: JsonReader): UpdatedFare {
        reader.beginObject()
        var estimateIdSet: Boolean = false
        // Fare locals are boxed so null can mean the key never appeared; estimateId needs the
        // separate flag because null is also a legal value for it.
        var originalFare: Int? = null
        var estimateId: Long? = null
        var newFare: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    originalFare = intAdapter.fromJson(reader)
                    if (originalFare == null) {
                        throw Util.unexpectedNull(
                            "originalFare", "original_fare", reader
                        )
                    }
                }
                1 -> {
                    newFare = intAdapter.fromJson(reader)
                    if (newFare == null) {
                        throw Util.unexpectedNull(
                            "newFare", "new_fare", reader
                        )
                    }
                }
                2 -> {
                    estimateId = nullableLongAdapter.fromJson(reader)
                    estimateIdSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdatedFare().apply {
            // The elvis operator keeps the default 0 for absent keys: {"new_fare":1200} yields
            // originalFare 0 and newFare 1200.
            this.originalFare = originalFare
                ?: this.originalFare
            this.newFare = newFare
                ?: this.newFare
            // An explicit null estimate id is written through; an absent one leaves the default,
            // which is also null here.
            if (estimateIdSet) {
                this.estimateId = estimateId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdatedFare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original_fare")
        intAdapter.toJson(writer, value_.originalFare)
        writer.name("new_fare")
        intAdapter.toJson(writer, value_.newFare)
        writer.name("fare_estimate_id")
        nullableLongAdapter.toJson(writer, value_.estimateId)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(UpdatedFare)") }
}
