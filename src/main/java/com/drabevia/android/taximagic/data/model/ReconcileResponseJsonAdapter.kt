/*
 * Converts a ReconcileResponse to and from a JSON object whose only recognised key is esignature,
 * passing the nested object to Moshi's Esignature adapter. Reading requires the key to be present
 * and non-null, raises a distinct error for each of those cases, and skips every other key.
 * Writing emits the single key.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ReconcileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReconcileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("esignature")

    private val esignatureAdapter: JsonAdapter<Esignature> =
        moshi.adapter(Esignature::class.java, emptySet(), "esignature")


    override fun fromJson(reader: JsonReader): ReconcileResponse {
        var esignature: Esignature? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // With {"esignature": null} the error is thrown here, inside the loop. With
                // {"other": 1} the key is never seen, and missingProperty fires after endObject.
                0 -> esignature = esignatureAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "esignature",
                    "esignature",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the missing-key check, so the reader has consumed the whole object
        // by the time that error is raised.
        reader.endObject()
        return ReconcileResponse(
            esignature = esignature ?: throw missingProperty("esignature", "esignature", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReconcileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("esignature")
        esignatureAdapter.toJson(writer, value_.esignature)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReconcileResponse)"
}
