/*
 * Converts PreBookResponse to and from JSON by streaming. fromJson walks the object's keys and
 * matches each against a fixed option table. It decodes each value with a delegate adapter and
 * builds the instance only after the object ends. toJson writes the three keys in a fixed order.
 * Both location keys share one PreBookLocation adapter and the service type has its own, both
 * obtained from the Moshi instance passed in.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.PreBookResponse.PreBookLocation
import com.drabevia.android.taximagic.data.model.PreBookResponse.PreBookServiceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PreBookResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreBookResponse>() {
    /**
     * selectName returns the index of a name in this table, so the order here must match the when
     * branches in fromJson: 0 is dropoff_location, 1 pickup_location, 2 service_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dropoff_location", "pickup_location",
        "service_type")

    private val nullablePreBookLocationAdapter: JsonAdapter<PreBookLocation?> =
        moshi.adapter(PreBookLocation::class.java, emptySet(), "dropoff")

    private val nullablePreBookServiceTypeAdapter: JsonAdapter<PreBookServiceType?> =
        moshi.adapter(PreBookServiceType::class.java, emptySet(), "serviceType")

    override fun toString(): String = "GeneratedJsonAdapter(PreBookResponse)"

    override fun fromJson(reader: JsonReader): PreBookResponse {
        var dropoff: PreBookLocation? = null
        var pickup: PreBookLocation? = null
        var serviceType: PreBookServiceType? = null
        // Each flag records whether its key appeared, so a property is assigned only when the JSON
        // named it; an absent key leaves the default, and a key given twice keeps its last value.
        var `dropoff$set` = false
        var `pickup$set` = false
        var `serviceType$set` = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dropoff = nullablePreBookLocationAdapter.fromJson(reader)
                    `dropoff$set` = true
                }
                1 -> {
                    pickup = nullablePreBookLocationAdapter.fromJson(reader)
                    `pickup$set` = true
                }
                2 -> {
                    serviceType = nullablePreBookServiceTypeAdapter.fromJson(reader)
                    `serviceType$set` = true
                }
                -1 -> {
                    // Unknown keys are consumed name then value, so a payload such as
                    // {"eta":5,"pickup_location":null} skips eta, sets pickup to null and leaves
                    // dropoff unset.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PreBookResponse().apply {
            if (`dropoff$set`) {
                this.dropoff = dropoff
            }
            if (`pickup$set`) {
                this.pickup = pickup
            }
            if (`serviceType$set`) {
                this.serviceType = serviceType
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreBookResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null, so the output always carries all
        // three names; how a null value is emitted is left to the nested adapters.
        writer.beginObject()
        writer.name("dropoff_location")
        nullablePreBookLocationAdapter.toJson(writer, value_.dropoff)
        writer.name("pickup_location")
        nullablePreBookLocationAdapter.toJson(writer, value_.pickup)
        writer.name("service_type")
        nullablePreBookServiceTypeAdapter.toJson(writer, value_.serviceType)
        writer.endObject()
    }
}
