/*
 * Converts a PreBookBody to and from a JSON object with the keys pickup_location, dropoff_location
 * and service_type. fromJson reads the object in one pass and matches each key to its index in
 * options. It copies a value into a newly constructed PreBookBody only when that key was seen, so
 * any absent key keeps the constructor's default. toJson writes all three keys on every call, in a
 * fixed order. One nested adapter serves both location keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import maps.adapters.ClassAdapters
import maps.adapters.StringLookup

public class PreBookBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PreBookBody>() {
    public override fun toString(): String {
        return StringLookup.build(33, "GeneratedJsonAdapter(PreBookBody)")
    }

    /**
     * selectName returns the position of the key in this list, so 0, 1 and 2 in fromJson stand for
     * these keys in this order. If you reorder this list, reorder the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pickup_location",
            "dropoff_location", "service_type")

    /**
     * Used for both pickup_location and dropoff_location, because both carry the same
     * BookingLocationJson shape.
     */
    private val nullableBookingLocationJsonAdapter: JsonAdapter<BookingLocationJson?> =
            ClassAdapters.adapter(moshi, BookingLocationJson::class.java, "pickupLocation", "adapter(...)")

    private val nullableStringAdapter: JsonAdapter<String?> =
            ClassAdapters.adapter(moshi, String::class.java, "serviceType", "adapter(...)")

    public override fun fromJson(reader: JsonReader): PreBookBody {
        var pickupLocation: BookingLocationJson? = null
        var serviceType: String? = null
        // Each _set flag tells a missing key apart from a key whose value is null. A JSON null
        // sets the flag and overwrites the default with null. A missing key leaves the default in
        // place.
        var pickupLocation_set = 0
        var dropoffLocation: BookingLocationJson? = null
        var dropoffLocation_set = 0
        var serviceType_set = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value wins, because each branch simply
                // overwrites its variable.
                0 -> {
                    pickupLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    pickupLocation_set = 1
                }
                1 -> {
                    dropoffLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    dropoffLocation_set = 1
                }
                2 -> {
                    serviceType = nullableStringAdapter.fromJson(reader)
                    serviceType_set = 1
                }
                -1 -> {
                    // Any key not in options is skipped together with its value, so extra fields
                    // in the payload don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PreBookBody()
        if (pickupLocation_set != 0) {
            result.pickupLocation = pickupLocation
        }
        if (dropoffLocation_set != 0) {
            result.dropoffLocation = dropoffLocation
        }
        if (serviceType_set != 0) {
            result.serviceType = serviceType
        }
        return result
    }

    /**
     * A null body is rejected here and needs nullSafe() to be written. Null fields inside the body
     * are still passed on to the nested adapters.
     */
    public override fun toJson(writer: JsonWriter, value_: PreBookBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pickup_location")
        nullableBookingLocationJsonAdapter.toJson(writer, value_.pickupLocation)
        writer.name("dropoff_location")
        nullableBookingLocationJsonAdapter.toJson(writer, value_.dropoffLocation)
        writer.name("service_type")
        nullableStringAdapter.toJson(writer, value_.serviceType)
        writer.endObject()
    }
}
