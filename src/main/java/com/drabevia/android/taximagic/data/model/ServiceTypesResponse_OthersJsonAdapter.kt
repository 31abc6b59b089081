/*
 * Maps the others object, whose call, flat_fare and streethail keys each hold a Feature, to and
 * from ServiceTypesResponse.Others. All three keys go through one shared Feature adapter. fromJson
 * records each value with a presence flag and skips unknown keys. It then builds the result after
 * endObject, setting only the properties whose keys appeared. toJson writes the three keys in the
 * order listed in options.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesResponse_OthersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceTypesResponse.Others>() {

    /**
     * The index order here (call 0, flat_fare 1, streethail 2) must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("call",
            "flat_fare",
            "streethail")

    /**
     * One adapter serves all three keys because they share the Feature type; "call" only labels
     * the lookup.
     */
    private val nullableFeatureAdapter: JsonAdapter<ServiceTypesResponse.Feature?> =
            moshi.adapter<ServiceTypesResponse.Feature?>(ServiceTypesResponse.Feature::class.java,
            emptySet(), "call")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse.Others)"

    override fun fromJson(reader: JsonReader): ServiceTypesResponse.Others {
        var call: ServiceTypesResponse.Feature? = null
        var flatFare: ServiceTypesResponse.Feature? = null
        var streethail: ServiceTypesResponse.Feature? = null
        // The presence flags keep an explicit null apart from a missing key: {"call": null} sets
        // result.call to null, while omitting call leaves the constructor's value.
        var callDefined = false
        var flatFareDefined = false
        var streethailDefined = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    call = nullableFeatureAdapter.fromJson(reader)
                    callDefined = true
                }
                1 -> {
                    flatFare = nullableFeatureAdapter.fromJson(reader)
                    flatFareDefined = true
                }
                2 -> {
                    streethail = nullableFeatureAdapter.fromJson(reader)
                    streethailDefined = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is created only once the whole object has been read, so malformed input throws
        // before any Others exists; a key repeated in the input contributes its last value.
        val result = ServiceTypesResponse.Others()
        if (callDefined) {
            result.call = call
        }
        if (flatFareDefined) {
            result.flatFare = flatFare
        }
        if (streethailDefined) {
            result.streethail = streethail
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse.Others?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("call")
        nullableFeatureAdapter.toJson(writer, value_.call)
        writer.name("flat_fare")
        nullableFeatureAdapter.toJson(writer, value_.flatFare)
        writer.name("streethail")
        nullableFeatureAdapter.toJson(writer, value_.streethail)
        writer.endObject()
    }
}
