/*
 * Converts ConcurUserStatus to and from a JSON object with two boolean keys, "is_concur_user" and
 * "toggle_state". fromJson accepts the keys in any order and skips unknown ones. It starts from a
 * default-constructed ConcurUserStatus and overwrites only the fields whose keys appeared. toJson
 * writes both keys every time.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConcurUserStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ConcurUserStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_concur_user", "toggle_state")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "isConcurUser")

    override fun fromJson(reader: JsonReader): ConcurUserStatus {
        var isConcurUser: Boolean? = null
        var isToggleState: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for "is_concur_user", 1 for
            // "toggle_state"), or -1 for any other name; an explicit JSON null for a known key
            // throws.
            when (reader.selectName(options)) {
                0 -> isConcurUser =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConcurUser",
                                "is_concur_user", reader)
                1 -> isToggleState =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToggleState",
                                "toggle_state", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent leaves the constructor's default in place; for example,
        // {"toggle_state":true} changes only isToggleState.
        return ConcurUserStatus().apply {
            this.isConcurUser = isConcurUser ?: this.isConcurUser
            this.isToggleState = isToggleState ?: this.isToggleState
        }
    }

    override fun toJson(writer: JsonWriter, value: ConcurUserStatus?) {
        // Null is rejected here; Moshi's nullSafe() wrapper is the way to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_concur_user")
        booleanAdapter.toJson(writer, value.isConcurUser)
        writer.name("toggle_state")
        booleanAdapter.toJson(writer, value.isToggleState)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConcurUserStatus)"
}
