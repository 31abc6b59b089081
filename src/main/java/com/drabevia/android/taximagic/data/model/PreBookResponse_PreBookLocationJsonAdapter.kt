/*
 * Reads and writes the PreBookLocation nested in PreBookResponse, whose airport and zone_messages
 * keys may each be absent or null. Reading keeps a separate isSet flag per key, so only keys
 * present in the JSON overwrite the defaults of a freshly constructed PreBookLocation. Writing
 * always emits both keys in a fixed order and passes each value, null or not, to its delegate
 * adapter.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreBookResponse_PreBookLocationJsonAdapter(moshi: Moshi) : JsonAdapter<PreBookResponse.PreBookLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("airport", "zone_messages")

    private val nullablePreBookAirportAdapter: JsonAdapter<PreBookResponse.PreBookAirport?> =
        moshi.adapter(PreBookResponse.PreBookAirport::class.java, emptySet(), "airport")

    /**
     * Built from a parameterized List type so that Moshi resolves the element adapter for
     * ZoneMessageWrapper.
     */
    private val nullableListOfZoneMessageWrapperAdapter: JsonAdapter<List<ZoneMessageWrapper>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ZoneMessageWrapper::class.java
            ), emptySet(), "zoneMessages"
        )

    override fun fromJson(reader: JsonReader): PreBookResponse.PreBookLocation {
        var airport: PreBookResponse.PreBookAirport? = null
        var zoneMessages: List<ZoneMessageWrapper>? = null
        // The flags tell an explicit JSON null from an absent key. With {"airport": null} the flag
        // becomes true and null is assigned. With {} the constructor's default is kept.
        var airport_isSet = false
        var zoneMessages_isSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    airport = nullablePreBookAirportAdapter.fromJson(reader)
                    airport_isSet = true
                }
                1 -> {
                    zoneMessages = nullableListOfZoneMessageWrapperAdapter.fromJson(reader)
                    zoneMessages_isSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The no-argument constructor followed by apply means that airport and zoneMessages must
        // be mutable properties.
        return PreBookResponse.PreBookLocation().apply {
            if (airport_isSet) {
                this.airport = airport
            }
            if (zoneMessages_isSet) {
                this.zoneMessages = zoneMessages
            }
        }
    }


    /**
     * Both names are written whatever their values, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: PreBookResponse.PreBookLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airport")
        nullablePreBookAirportAdapter.toJson(writer, value_.airport)
        writer.name("zone_messages")
        nullableListOfZoneMessageWrapperAdapter.toJson(writer, value_.zoneMessages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreBookResponse.PreBookLocation)"
}
