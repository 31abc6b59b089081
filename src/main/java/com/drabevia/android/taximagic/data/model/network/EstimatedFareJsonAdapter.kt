/*
 * Converts EstimatedFare to and from JSON, mapping the snake_case keys estimate_id, total_amount
 * and curb_credits onto estimateId, totalAmount and curbCredits. fromJson reads the object in a
 * single pass and skips keys not listed in options together with their values. It applies only the
 * fields that were present to a fresh EstimatedFare. toJson requires a non-null value and writes
 * all three names in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EstimatedFareJsonAdapter(moshi: Moshi) : JsonAdapter<EstimatedFare>() {
    private val options: JsonReader.Options = JsonReader.Options.of("estimate_id", "total_amount", "curb_credits")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "estimateId")
    /**
     * One Int adapter serves both total_amount and curb_credits, while estimate_id alone is read
     * as a Long.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "totalAmount")

    override fun toString(): String = "GeneratedJsonAdapter(EstimatedFare)"

    override fun fromJson(reader: JsonReader): EstimatedFare {
        reader.beginObject()
        var estimateId: Long? = null
        var totalAmount: Int? = null
        var curbCredits: Int? = null
        // Each flag records that its key was seen, even with a null value, so a JSON null
        // overwrites the field while a missing key keeps the constructor default.
        var estimateId_set = false
        var totalAmount_set = false
        var curbCredits_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    estimateId = nullableLongAdapter.fromJson(reader)
                    estimateId_set = true
                }
                1 -> {
                    totalAmount = nullableIntAdapter.fromJson(reader)
                    totalAmount_set = true
                }
                2 -> {
                    curbCredits = nullableIntAdapter.fromJson(reader)
                    curbCredits_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EstimatedFare().apply {
            if (estimateId_set) this.estimateId = estimateId
            if (totalAmount_set) this.totalAmount = totalAmount
            if (curbCredits_set) this.curbCredits = curbCredits
        }
    }

    /**
     * A null value throws here, so callers that need null written must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EstimatedFare?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("estimate_id")
        nullableLongAdapter.toJson(writer, value_.estimateId)
        writer.name("total_amount")
        nullableIntAdapter.toJson(writer, value_.totalAmount)
        writer.name("curb_credits")
        nullableIntAdapter.toJson(writer, value_.curbCredits)
        writer.endObject()
    }
}
