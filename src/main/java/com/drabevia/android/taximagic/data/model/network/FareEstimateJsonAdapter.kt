/*
 * Converts FareEstimate to and from a JSON object with the keys id, total_fare, rider_fare and
 * rider_in_vehicle_copay, all through one non-null Int adapter. fromJson rejects an explicit null
 * for any of the four keys by throwing the exception built by Util.unexpectedNull, which names
 * both the property and the JSON key. Missing keys are not errors, because the result starts from
 * FareEstimate() and only present values replace its defaults.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FareEstimateJsonAdapter(moshi: Moshi) : JsonAdapter<FareEstimate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "total_fare", "rider_fare", "rider_in_vehicle_copay")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(FareEstimate)"

    override fun fromJson(reader: JsonReader): FareEstimate {
        reader.beginObject()
        var id: Int? = null
        var totalFare: Int? = null
        var riderFare: Int? = null
        var riderInVehicleCopay: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> totalFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFare", "total_fare", reader)
                2 -> riderFare = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riderFare", "rider_fare", reader)
                3 -> riderInVehicleCopay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riderInVehicleCopay", "rider_in_vehicle_copay", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":7,"total_fare":1250} yields id 7 and totalFare 1250, while the elvis
        // fallbacks leave riderFare and riderInVehicleCopay at -1.
        return FareEstimate().apply {
            this.id = id ?: this.id
            this.totalFare = totalFare ?: this.totalFare
            this.riderFare = riderFare ?: this.riderFare
            this.riderInVehicleCopay = riderInVehicleCopay ?: this.riderInVehicleCopay
        }
    }

    /**
     * Every field is a non-null Int, so all four names are always written with numeric values.
     */
    override fun toJson(writer: JsonWriter, value_: FareEstimate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("total_fare")
        intAdapter.toJson(writer, value_.totalFare)
        writer.name("rider_fare")
        intAdapter.toJson(writer, value_.riderFare)
        writer.name("rider_in_vehicle_copay")
        intAdapter.toJson(writer, value_.riderInVehicleCopay)
        writer.endObject()
    }
}
