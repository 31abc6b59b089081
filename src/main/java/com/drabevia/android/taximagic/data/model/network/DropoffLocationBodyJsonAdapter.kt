/*
 * Converts a DropoffLocationBody to and from JSON with the keys "dropoff_location" and
 * "fare_estimate_id". The location goes through whatever adapter Moshi supplies for
 * BookingLocationJson, and the id goes through a boxed Long adapter. Reading tracks which keys
 * appeared and assigns only those onto a fresh instance, so an omitted key keeps the property's
 * null default. Writing always emits both keys, location first.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [DropoffLocationBody].
 */
class DropoffLocationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DropoffLocationBody>() {

    /**
     * selectName returns 0 for the location and 1 for the id, based on this order, so keep the
     * when branches in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dropoff_location", "fare_estimate_id")
    private val bookingLocationAdapter: JsonAdapter<BookingLocationJson?> = moshi.adapter<BookingLocationJson?>(BookingLocationJson::class.java, emptySet(), "dropoffLocation")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "estimateId")

    override fun fromJson(reader: JsonReader): DropoffLocationBody {
        reader.beginObject()
        var dropoffLocation: BookingLocationJson? = null
        var hasDropoffLocation = false
        var estimateId: Long? = null
        var hasEstimateId = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dropoffLocation = bookingLocationAdapter.fromJson(reader)
                    hasDropoffLocation = true
                }
                1 -> {
                    // The id is read as a boxed Long, so a JSON null is accepted and stored as
                    // null.
                    estimateId = longAdapter.fromJson(reader)
                    hasEstimateId = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DropoffLocationBody().apply {
            if (hasDropoffLocation) {
                this.dropoffLocation = dropoffLocation
            }
            if (hasEstimateId) {
                this.estimateId = estimateId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: DropoffLocationBody?) {
        // Callers that may hold a null body must wrap this adapter with nullSafe(); otherwise a
        // null input throws here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dropoff_location")
        bookingLocationAdapter.toJson(writer, value_.dropoffLocation)
        writer.name("fare_estimate_id")
        longAdapter.toJson(writer, value_.estimateId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DropoffLocationBody)"
    }
}
