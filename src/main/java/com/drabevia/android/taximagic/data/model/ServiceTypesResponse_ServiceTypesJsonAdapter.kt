/*
 * Converts the service_types object, with its limo, taxi, via and wav entries, to and from
 * ServiceTypesResponse.ServiceTypes. All four entries are ServiceType values decoded by a single
 * shared ServiceType adapter from the Moshi instance. fromJson accepts the keys in any order,
 * skipping unknown ones and tracking which were present. It then builds the result and sets only
 * those. toJson writes all four keys in the order of options.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesResponse_ServiceTypesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceTypesResponse.ServiceTypes>() {

    /**
     * Indices 0 to 3 follow this list (limo, taxi, via, wav); adding a key means adding a matching
     * when branch, a flag and a write in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limo",
            "taxi",
            "via",
            "wav")

    /**
     * This adapter is shared by all four keys; the "limo" argument is just the property name
     * passed to the lookup.
     */
    private val nullableServiceTypeAdapter: JsonAdapter<ServiceType?> =
            moshi.adapter<ServiceType?>(ServiceType::class.java, emptySet(), "limo")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse.ServiceTypes)"

    override fun fromJson(reader: JsonReader): ServiceTypesResponse.ServiceTypes {
        var limo: ServiceType? = null
        var taxi: ServiceType? = null
        var via: ServiceType? = null
        var wav: ServiceType? = null
        // Example: {"taxi": {...}, "wav": null, "bus": 1} sets taxi, sets wav to null, skips bus,
        // and leaves limo and via as the constructor set them.
        var limoDefined = false
        var taxiDefined = false
        var viaDefined = false
        var wavDefined = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limo = nullableServiceTypeAdapter.fromJson(reader)
                    limoDefined = true
                }
                1 -> {
                    taxi = nullableServiceTypeAdapter.fromJson(reader)
                    taxiDefined = true
                }
                2 -> {
                    via = nullableServiceTypeAdapter.fromJson(reader)
                    viaDefined = true
                }
                3 -> {
                    wav = nullableServiceTypeAdapter.fromJson(reader)
                    wavDefined = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ServiceTypesResponse.ServiceTypes()
        if (limoDefined) {
            result.limo = limo
        }
        if (taxiDefined) {
            result.taxi = taxi
        }
        if (viaDefined) {
            result.via = via
        }
        if (wavDefined) {
            result.wav = wav
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse.ServiceTypes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order whatever the input order was, so a read-then-write
        // round trip can reorder keys and drops any unknown ones.
        writer.beginObject()
        writer.name("limo")
        nullableServiceTypeAdapter.toJson(writer, value_.limo)
        writer.name("taxi")
        nullableServiceTypeAdapter.toJson(writer, value_.taxi)
        writer.name("via")
        nullableServiceTypeAdapter.toJson(writer, value_.via)
        writer.name("wav")
        nullableServiceTypeAdapter.toJson(writer, value_.wav)
        writer.endObject()
    }
}
