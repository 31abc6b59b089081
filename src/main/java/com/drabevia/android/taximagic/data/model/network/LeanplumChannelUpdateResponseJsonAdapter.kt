/*
 * Parses and writes a single LeanplumChannelUpdateResponse with the keys channelId, channelUpdated
 * and success, emitted in that order. fromJson gathers values into locals, skips unknown keys, and
 * then copies the values onto a new instance whose defaults are null, false and false.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeanplumChannelUpdateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LeanplumChannelUpdateResponse>() {
    private val options = JsonReader.Options.of("channelId", "channelUpdated", "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channelId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "channelUpdated")

    override fun fromJson(reader: JsonReader): LeanplumChannelUpdateResponse {
        var channelId: String? = null
        // channelIdSet separates an absent channelId from an explicit null, though both end up
        // null because null is also the default.
        var channelIdSet = false
        // channelUpdated and success are nullable locals only so that null can mean the key never
        // appeared.
        var channelUpdated: Boolean? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    channelIdSet = true
                }
                // Both flags share one Boolean adapter: a JSON null for either throws, while a
                // missing key leaves it false. Example: {"success":true} gives success true,
                // channelUpdated false and channelId null.
                1 -> channelUpdated = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("channelUpdated", "channelUpdated", reader)
                2 -> success = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LeanplumChannelUpdateResponse().apply {
            this.channelId = if (channelIdSet) channelId else this.channelId
            this.channelUpdated = channelUpdated ?: this.channelUpdated
            this.success = success ?: this.success
        }
    }

    override fun toJson(writer: JsonWriter, value: LeanplumChannelUpdateResponse?) {
        // Writing a null value throws, so wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("channelUpdated")
        booleanAdapter.toJson(writer, value.channelUpdated)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LeanplumChannelUpdateResponse)"
}
