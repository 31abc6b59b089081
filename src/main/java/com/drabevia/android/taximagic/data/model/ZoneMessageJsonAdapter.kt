/*
 * Converts ZoneMessage to and from a JSON object with one key, "zone_message". The nested value
 * goes through the adapter Moshi supplies for ZoneMessageWrapper. fromJson creates ZoneMessage
 * with its no-argument constructor and assigns the wrapper only if the key was seen. toJson always
 * writes the key, even when the wrapper is null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ZoneMessageJsonAdapter(moshi: Moshi): JsonAdapter<ZoneMessage>() {
    public override fun fromJson(reader: JsonReader): ZoneMessage {
        reader.beginObject()
        var _nullableZoneMessageWrapperAdapter: ZoneMessage.ZoneMessageWrapper? = null
        // Tells an absent key apart from a key whose value is JSON null. Only the second case
        // assigns the property.
        var _flag__nullableZoneMessageWrapperAdapter_is_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _nullableZoneMessageWrapperAdapter =
                            nullableZoneMessageWrapperAdapter.fromJson(reader)
                    _flag__nullableZoneMessageWrapperAdapter_is_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ZoneMessage()
        // When the key is missing, the property keeps its initializer, which is null.
        if (_flag__nullableZoneMessageWrapperAdapter_is_set) {
            result.zoneMessageWrapper = _nullableZoneMessageWrapperAdapter
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, value: ZoneMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zone_message")
        // A null wrapper is passed on to the writer's null handling, so serializeNulls decides
        // whether "zone_message" appears.
        nullableZoneMessageWrapperAdapter.toJson(writer, value.zoneMessageWrapper)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ZoneMessage").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("zone_message")

    private val nullableZoneMessageWrapperAdapter: JsonAdapter<ZoneMessage.ZoneMessageWrapper?> =
            moshi.adapter(ZoneMessage.ZoneMessageWrapper::class.java, emptySet(),
            "zoneMessageWrapper")
}
