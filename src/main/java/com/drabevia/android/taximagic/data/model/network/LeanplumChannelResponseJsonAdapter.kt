/*
 * Reads and writes the LeanplumChannelResponse wrapper, whose only key, response, holds a list of
 * LeanplumChannelUpdateResponse objects. The list adapter is requested from Moshi for the
 * parameterized List type, so each element goes through whatever adapter Moshi resolves for
 * LeanplumChannelUpdateResponse.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LeanplumChannelResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LeanplumChannelResponse>() {
    private val options = JsonReader.Options.of("response")

    private val nullableListOfLeanplumChannelUpdateResponseAdapter: JsonAdapter<List<LeanplumChannelUpdateResponse>?> =
            moshi.adapter(
                Types.newParameterizedType(List::class.java, LeanplumChannelUpdateResponse::class.java),
                emptySet(), "response")

    override fun fromJson(reader: JsonReader): LeanplumChannelResponse {
        var response: List<LeanplumChannelUpdateResponse>? = null
        // responseSet keeps an explicit "response": null apart from a missing key, and since the
        // default is also null, both cases yield null.
        var responseSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    response = nullableListOfLeanplumChannelUpdateResponseAdapter.fromJson(reader)
                    responseSet = true
                }
                -1 -> {
                    // Any key other than response is skipped together with its value, so extra
                    // fields in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LeanplumChannelResponse().apply {
            this.response = if (responseSet) response else this.response
        }
    }

    override fun toJson(writer: JsonWriter, value: LeanplumChannelResponse?) {
        // A null wrapper is rejected with NullPointerException, so callers needing null support
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        nullableListOfLeanplumChannelUpdateResponseAdapter.toJson(writer, value.response)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LeanplumChannelResponse)"
}
