/*
 * Reads and writes ServiceTypesResponse.Feature as a JSON object with no recognised keys. Every
 * name in the input is skipped and an empty Feature is returned, and output is always {}.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceTypesResponse_FeatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceTypesResponse.Feature>() {

    /**
     * With an empty option list selectName can only return -1, so every entry is skipped;
     * {"a":1,"b":[2]} still yields a plain Feature().
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = "GeneratedJsonAdapter(ServiceTypesResponse.Feature)"

    override fun fromJson(reader: JsonReader): ServiceTypesResponse.Feature {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceTypesResponse.Feature()
    }

    override fun toJson(writer: JsonWriter, value_: ServiceTypesResponse.Feature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
