/*
 * Reads and writes CreateRouteBody as a JSON object with keys pickup_location_hash,
 * dropoff_location_hash and pickup_time, any of which may be absent or null. fromJson builds the
 * object with its no-argument constructor and assigns only the properties whose keys appeared.
 * toJson always writes all three keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for CreateRouteBody
 */
class CreateRouteBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateRouteBody>() {
    /**
     * This order differs from the class's property order. Only the match between each index and
     * its branch in fromJson matters, not the order of keys in the input.
     */
    private val options =
            JsonReader.Options.of("pickup_location_hash", "dropoff_location_hash", "pickup_time")

    /**
     * One adapter serves both the pickup and the dropoff location.
     */
    private val nullableBookingLocationJsonAdapter =
            moshi.adapter<BookingLocationJson>(BookingLocationJson::class.java, emptySet(),
                                               "pickupLocation")

    private val nullableLongAdapter =
            moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "pickupTime")

    override fun fromJson(reader: JsonReader): CreateRouteBody {
        reader.beginObject()

        var pickupLocation: BookingLocationJson? = null
        var dropoffLocation: BookingLocationJson? = null
        var pickupTime: Long? = null

        // These flags tell an absent key from one given as JSON null. An absent key leaves the
        // property as the constructor set it, while an explicit null is assigned. For
        // {"pickup_time": null} only pickupTimeSet becomes true, and pickupTime is assigned null.
        var pickupLocationSet = false
        var dropoffLocationSet = false
        var pickupTimeSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pickupLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    pickupLocationSet = true
                }
                1 -> {
                    dropoffLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    dropoffLocationSet = true
                }
                2 -> {
                    pickupTime = nullableLongAdapter.fromJson(reader)
                    pickupTimeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CreateRouteBody().also { o ->
            if (pickupLocationSet) o.pickupLocation = pickupLocation
            if (dropoffLocationSet) o.dropoffLocation = dropoffLocation
            if (pickupTimeSet) o.pickupTime = pickupTime
        }
    }

    /**
     * Writes the locations before the time, whatever order was used when reading.
     */
    override fun toJson(writer: JsonWriter, value_: CreateRouteBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pickup_location_hash")
        nullableBookingLocationJsonAdapter.toJson(writer, value_.pickupLocation)
        writer.name("dropoff_location_hash")
        nullableBookingLocationJsonAdapter.toJson(writer, value_.dropoffLocation)
        writer.name("pickup_time")
        nullableLongAdapter.toJson(writer, value_.pickupTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateRouteBody)"
}
