/*
 * Reads and writes CancellationMessageResponse JSON, which has only the top-level action key.
 * Factor and message are never read or written at this level because they come from the nested
 * Action.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CancellationMessageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancellationMessageResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("action")

    private val nullableActionAdapter: JsonAdapter<CancellationMessageResponse.Action?> =
        moshi.adapter(CancellationMessageResponse.Action::class.java,
            emptySet(), "action")

    override fun fromJson(reader: JsonReader): CancellationMessageResponse? {
        var action: CancellationMessageResponse.Action? = null
        // Records whether action appeared, so an absent key leaves the value set by the class's
        // own initializer instead of overwriting it.
        var action_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { action = nullableActionAdapter.fromJson(reader)
                    action_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, including any top-level factor or message, are skipped
                    // together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built with its no-argument constructor, and action is then assigned as a
        // property rather than passed in.
        return CancellationMessageResponse().apply {
            if (action_set) {
                this.action = action
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CancellationMessageResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancellationMessageResponse)"
    }
}
