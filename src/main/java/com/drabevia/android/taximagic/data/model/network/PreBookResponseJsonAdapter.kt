/*
 * Converts a PreBookResponse to and from JSON, mapping pickup_location to pickup and
 * dropoff_location to dropoff. Each section is handed to the adapter for its nested class.
 * fromJson starts from a new response whose properties are null and assigns a property only if its
 * key appeared, so a JSON null and a missing key both end up as null. toJson always writes both
 * keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import maps.adapters.ClassAdapters
import maps.adapters.StringLookup

public class PreBookResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PreBookResponse>() {
    public override fun toString(): String {
        return StringLookup.build(37, "GeneratedJsonAdapter(PreBookResponse)")
    }

    /**
     * selectName returns 0 for pickup_location and 1 for dropoff_location, which match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pickup_location",
            "dropoff_location")

    private val nullablePreBookPickupLocationAdapter: JsonAdapter<PreBookResponse.PreBookPickupLocation?> =
            ClassAdapters.adapter(moshi, PreBookResponse.PreBookPickupLocation::class.java, "pickup",
            "adapter(...)")

    private val nullablePreBookDropoffLocationAdapter:
            JsonAdapter<PreBookResponse.PreBookDropoffLocation?> =
            ClassAdapters.adapter(moshi, PreBookResponse.PreBookDropoffLocation::class.java, "dropoff",
            "adapter(...)")

    public override fun fromJson(reader: JsonReader): PreBookResponse {
        var pickup: PreBookResponse.PreBookPickupLocation? = null
        // The _set flags follow the same pattern as in the other adapters. Here they change
        // nothing in the result, because the defaults are already null.
        var pickup_set = 0
        var dropoff: PreBookResponse.PreBookDropoffLocation? = null
        var dropoff_set = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pickup = nullablePreBookPickupLocationAdapter.fromJson(reader)
                    pickup_set = 1
                }
                1 -> {
                    dropoff = nullablePreBookDropoffLocationAdapter.fromJson(reader)
                    dropoff_set = 1
                }
                -1 -> {
                    // Any other key is skipped together with its value, so fields this model
                    // doesn't define don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PreBookResponse()
        if (pickup_set != 0) {
            result.pickup = pickup
        }
        if (dropoff_set != 0) {
            result.dropoff = dropoff
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: PreBookResponse?) {
        // A null response can't be written without nullSafe(). Null pickup or dropoff values are
        // still passed to the nested adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pickup_location")
        nullablePreBookPickupLocationAdapter.toJson(writer, value_.pickup)
        writer.name("dropoff_location")
        nullablePreBookDropoffLocationAdapter.toJson(writer, value_.dropoff)
        writer.endObject()
    }
}
