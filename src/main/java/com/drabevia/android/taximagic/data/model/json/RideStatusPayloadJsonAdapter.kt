/*
 * Reads and writes RideStatusPayload as a JSON object with Moshi. fromJson matches keys by their
 * index in options and records each key it sees by clearing a bit in mask0. It then builds the
 * payload with the plain constructor when all four keys were present. Otherwise it uses the
 * reflective defaults constructor cached in constructorRef. toJson emits the four keys in a fixed
 * order.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.RideStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RideStatusPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<RideStatusPayload>() {

    @Volatile
    private var constructorRef: Constructor<RideStatusPayload>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("ride_id", "ride_status", "alert",
        "specific_change")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rideId")

    private val nullableRideStatusAdapter: JsonAdapter<RideStatus?> = moshi.adapter(RideStatus::class.java,
        emptySet(), "rideStatus")

    private val nullableAlertAdapter: JsonAdapter<Alert?> = moshi.adapter(Alert::class.java,
        emptySet(), "alert")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "specificChange")

    override fun toString(): String = "GeneratedJsonAdapter(RideStatusPayload)"

    override fun fromJson(reader: JsonReader): RideStatusPayload {
        // Starts at 0 so the reflective constructor still receives a valid int when ride_id is
        // absent; the set mask bit then makes it use the default instead.
        var rideId: Int? = 0
        var rideStatus: RideStatus? = null
        var alert: Alert? = null
        var specificChange: String? = null
        // Bits still set mark properties absent from the JSON, which keep their constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // rideId has a default, so unlike a required key it clears bit 0; a JSON null
                    // is still rejected because the property is a non-null Int.
                    rideId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rideId", "ride_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    rideStatus = nullableRideStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    alert = nullableAlertAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    specificChange = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 has only the low four bits cleared, so it means all four keys were read.
        if (mask0 == -16) {
            return RideStatusPayload(
                    rideId = rideId ?: 0,
                    rideStatus = rideStatus,
                    alert = alert,
                    specificChange = specificChange
            )
        }
        // Example: JSON with only ride_id and alert gives mask0 = -1 & ~0x1 & ~0x4 = -6; bits 0x2
        // and 0x8 stay set, so rideStatus and specificChange take their defaults.
        val localConstructor: Constructor<RideStatusPayload> = this.constructorRef
            ?: RideStatusPayload::class.java.getDeclaredConstructor(Int::class.java, RideStatus::class.java,
                Alert::class.java, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter of the synthetic
        // constructor.
        return localConstructor.newInstance(rideId, rideStatus, alert, specificChange, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RideStatusPayload?) {
        // Null payloads are rejected here; wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ride_id")
        intAdapter.toJson(writer, value_.rideId)
        writer.name("ride_status")
        nullableRideStatusAdapter.toJson(writer, value_.rideStatus)
        writer.name("alert")
        nullableAlertAdapter.toJson(writer, value_.alert)
        writer.name("specific_change")
        nullableStringAdapter.toJson(writer, value_.specificChange)
        writer.endObject()
    }
}
