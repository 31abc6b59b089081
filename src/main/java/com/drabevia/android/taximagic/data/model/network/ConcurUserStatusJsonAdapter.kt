/*
 * Converts ConcurUserStatus to and from a JSON object with the boolean keys is_concur_user and
 * toggle_state, using one shared boolean adapter. fromJson reads values into nullable locals and
 * then applies them to a fresh instance, so a missing key keeps the instance's own value while an
 * explicit null is an error. toJson always writes both keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION","SpellCheckingInspection")
class ConcurUserStatusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConcurUserStatus>() {
    /**
     * The positions here, 0 and 1, are the branch numbers selectName yields in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_concur_user",
        "toggle_state",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isConcurUser",
    )

    override fun fromJson(reader: JsonReader): ConcurUserStatus {
        reader.beginObject()
        var isConcurUser: Boolean? = null
        var isToggleState: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null for either flag stops parsing with an exception that names the
                    // property and the JSON key.
                    isConcurUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isConcurUser",
                        "is_concur_user",
                        reader,
                    )
                }
                1 -> {
                    isToggleState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isToggleState",
                        "toggle_state",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        return ConcurUserStatus().apply {
            // Null can only mean the key never appeared, because explicit nulls throw above, so
            // the value set by the no-argument constructor is kept.
            this.isConcurUser = isConcurUser ?: this.isConcurUser
            this.isToggleState = isToggleState ?: this.isToggleState
        }
    }

    override fun toJson(
        writer: JsonWriter,
        concurUserStatus: ConcurUserStatus?,
    ) {
        // Null values are rejected; callers must wrap this adapter with nullSafe() to write them.
        if (concurUserStatus == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_concur_user")
        booleanAdapter.toJson(writer, concurUserStatus.isConcurUser)
        writer.name("toggle_state")
        booleanAdapter.toJson(writer, concurUserStatus.isToggleState)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ConcurUserStatus" + ")"
}
