/*
 * Reads and writes TokenUpdateResponse as a JSON object whose only recognised key is token, with
 * the string conversion delegated to an adapter obtained from Moshi. Reading starts from a
 * default-constructed instance and overwrites token only when the key was present. Writing emits
 * the key even when its value is null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenUpdateResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): TokenUpdateResponse {
        reader.beginObject()
        // Tracks presence apart from the value, so an explicit JSON null replaces the default
        // token while an absent key leaves it untouched.
        var tokenSet: Boolean = false
        var token: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    tokenSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TokenUpdateResponse().apply {
            if (tokenSet) {
                this.token = token
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenUpdateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(TokenUpdateResponse)") }
}
