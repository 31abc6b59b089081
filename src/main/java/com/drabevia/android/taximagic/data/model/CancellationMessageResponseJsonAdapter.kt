/*
 * Converts CancellationMessageResponse to and from a JSON object with a single "action" key. The
 * value is turned into the nested Action type by an adapter looked up from the Moshi instance.
 * Every other key is skipped on reading.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.CancellationMessageResponse.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CancellationMessageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancellationMessageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("CancellationMessageResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CancellationMessageResponse {
        var action: Action? = null
        // set0 records that "action" appeared. An explicit JSON null then replaces the object's
        // initial action, whereas a missing key leaves that initial value in place.
        var set0: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    set0 = true
                }
            }
        }
        reader.endObject()
        val cancellationMessageResponse = CancellationMessageResponse()
        if (set0) {
            cancellationMessageResponse.action = action
        }
        return cancellationMessageResponse
    }

    /**
     * A null object throws. A null action goes through the nullable adapter, so whether the
     * "action" key is emitted follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, cancellationMessageResponse:
            CancellationMessageResponse?) {
        if (cancellationMessageResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, cancellationMessageResponse.action)
        writer.endObject()
    }
}
