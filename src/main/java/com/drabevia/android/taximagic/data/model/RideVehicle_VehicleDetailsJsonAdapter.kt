/*
 * Converts RideVehicle.VehicleDetails to and from a JSON object with the keys color, make and
 * model, all nullable strings. fromJson records each key it meets as a value plus a flag, then
 * fills a new VehicleDetails so that only keys that appeared replace its defaults. Unknown keys
 * are skipped, and toJson always writes all three keys.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.RideVehicle.VehicleDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RideVehicle_VehicleDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<VehicleDetails>() {

    /**
     * Order fixes the branch indices in fromJson: color 0, make 1, model 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color",
      "make", "model")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
                emptySet(), "color")

    override fun toString(): String = "GeneratedJsonAdapter(RideVehicle.VehicleDetails)"
    override fun fromJson(reader: JsonReader): VehicleDetails {
        var color: String? = null
        // Example: {"make": null, "trim": "x"} sets make to null through its flag, skips trim, and
        // leaves color and model at their defaults.
        var isSetColor: Boolean = false
        var make: String? = null
        var isSetMake: Boolean = false
        var model: String? = null
        var isSetModel: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                color = nullableStringAdapter.fromJson(reader)
                isSetColor = true
            }

            1 -> {
                make = nullableStringAdapter.fromJson(reader)
                isSetMake = true
            }

            2 -> {
                model = nullableStringAdapter.fromJson(reader)
                isSetModel = true
            }

            -1 -> {
                // Skips both the unmatched name and its value, so the next pass of the loop starts
                // at a name.
                reader.skipName()
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        return VehicleDetails().apply {
            if (isSetColor) {
                this.color = color
            }
            if (isSetMake) {
                this.make = make
            }
            if (isSetModel) {
                this.model = model
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: VehicleDetails?) {
        if (value == null) {
            // Null values are rejected here; callers that may pass null must wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("make")
        nullableStringAdapter.toJson(writer, value.make)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value.model)
        writer.endObject()
    }
}
