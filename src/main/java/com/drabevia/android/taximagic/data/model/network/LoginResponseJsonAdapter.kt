/*
 * Converts LoginResponse to and from a JSON object with optional id and token strings. Reading
 * ignores unknown keys and tracks which of the two keys appeared. It then fills a fresh
 * LoginResponse built with its no-argument constructor. Writing always emits both keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): LoginResponse? {
        var id: String? = null
        var token: String? = null
        // A flag is set even when the value is null, so an explicit JSON null is assigned while a
        // missing key keeps the property's default. For example, {"token":"t"} yields id null and
        // token t.
        var idSet = false
        var tokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    tokenSet = true
                }
            }
        }
        reader.endObject()

        val result = LoginResponse()
        if (idSet) {
            result.id = id
        }
        if (tokenSet) {
            result.token = token
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        // A null LoginResponse is refused rather than written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoginResponse)"
    }
}
