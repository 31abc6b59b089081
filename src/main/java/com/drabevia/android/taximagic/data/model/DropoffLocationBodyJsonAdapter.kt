/*
 * Maps a DropoffLocationBody to and from JSON, pairing "dropoff_location" with dropoffLocation and
 * "fare_estimate_id" with the Long estimateId. The nested location is read and written by the
 * adapter that Moshi supplies for BookingLocationJson. fromJson reads keys in any order and tracks
 * which ones appeared. It then copies only those onto a freshly constructed object, so missing
 * keys keep their constructor values. toJson writes both keys every time.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class DropoffLocationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DropoffLocationBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
      "dropoff_location",
      "fare_estimate_id"
    )

    /**
     * The shape of the nested location object is decided by the adapter Moshi resolves for
     * BookingLocationJson, not here.
     */
    private val nullableBookingLocationJsonAdapter: JsonAdapter<BookingLocationJson?> =
        moshi.adapter(BookingLocationJson::class.java, emptySet(), "dropoffLocation")

    /**
     * With the boxed Long type, a JSON null comes back as null instead of failing the way a
     * primitive read would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "estimateId")

    override fun fromJson(reader: JsonReader): DropoffLocationBody {
        var dropoffLocation: BookingLocationJson? = null
        var estimateId: Long? = null
        // A set flag paired with a null value means the key was present as JSON null, so the field
        // is overwritten with null rather than left as constructed.
        var isDropoffLocationSet = false
        var isEstimateIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dropoffLocation = nullableBookingLocationJsonAdapter.fromJson(reader)
                    isDropoffLocationSet = true
                }
                1 -> {
                    estimateId = nullableLongAdapter.fromJson(reader)
                    isEstimateIdSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = DropoffLocationBody()
        if (isDropoffLocationSet) {
            result.dropoffLocation = dropoffLocation
        }
        if (isEstimateIdSet) {
            result.estimateId = estimateId
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DropoffLocationBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are handed to the writer as JSON null. Whether the name then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("dropoff_location")
        nullableBookingLocationJsonAdapter.toJson(writer, value.dropoffLocation)
        writer.name("fare_estimate_id")
        nullableLongAdapter.toJson(writer, value.estimateId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DropoffLocationBody").append(')')
    }
}
