/*
 * Reads and writes RideStatusPayload as a four-key JSON object, passing the nested ride_status and
 * alert values to whatever adapters Moshi supplies for those types. As in the RideStatus adapter,
 * reading a key clears its bit in an Int mask. The mask then chooses between the direct
 * constructor and a cached reflected default-argument constructor. ride_id is the only key whose
 * value may not be JSON null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RideStatusPayloadJsonAdapter(
        moshi: Moshi
): JsonAdapter<RideStatusPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "ride_id",
            "ride_status",
            "alert",
            "specific_change")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "rideId")

    private val nullableRideStatusAdapter: JsonAdapter<RideStatus?> = moshi.adapter(RideStatus::class.java,
            emptySet(), "rideStatus")

    private  val nullableAlertAdapter: JsonAdapter<Alert?> = moshi.adapter(Alert::class.java,
            emptySet(), "alert")

    private  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "specificChange")

    @Volatile
    private  var constructorRef: Constructor<RideStatusPayload>? = null

    override fun fromJson(reader: JsonReader): RideStatusPayload {
        // rideId is nullable only so the read result can be checked. It starts at 0, and a JSON
        // null for ride_id throws through Util.unexpectedNull, so it is never null after the loop.
        var rideId: Int? = 0
        var rideStatus: RideStatus? = null
        var alert: Alert? = null
        var specificChange: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rideId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "rideId", "ride_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rideStatus = this.nullableRideStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    alert = this.nullableAlertAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    specificChange = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so all four keys appeared.
        if (mask0 == -16) {
            return RideStatusPayload(
                    rideId!!,
                    rideStatus,
                    alert,
                    specificChange
            )
        } else {
            // Example: {"ride_id":5} leaves mask0 at -2, so this path runs. rideStatus, alert and
            // specificChange take their declared null defaults. Had ride_id been absent instead,
            // the 0 passed for it would be ignored because bit 0 would stay set.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // rideId uses the primitive int because the property is a non-null Int; the three
                // nullable types follow, then the mask and the marker.
                constructorRef = RideStatusPayload::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        RideStatus::class.java,
                        Alert::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }

            return constructorRef.newInstance(
                    rideId,
                    rideStatus,
                    alert,
                    specificChange,
                    mask0,
                    null
            )
        }
    }

    /**
     * ride_id is always written as a number because rideId cannot be null; the other three may be
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: RideStatusPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("ride_id")
            this.intAdapter.toJson(writer, value_.rideId)
            writer.name("ride_status")
            this.nullableRideStatusAdapter.toJson(writer, value_.rideStatus)
            writer.name("alert")
            this.nullableAlertAdapter.toJson(writer, value_.alert)
            writer.name("specific_change")
            this.nullableStringAdapter.toJson(writer, value_.specificChange)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RideStatusPayload)"
    }
}
