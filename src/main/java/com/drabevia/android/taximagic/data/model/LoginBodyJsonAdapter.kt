/*
 * Converts LoginBody to and from a JSON object with exactly the keys "login" and "password", both
 * handled by one shared String adapter. fromJson walks the object key by key, collects the two
 * values into local nullables, and builds the LoginBody only after endObject. It fails if either
 * key is absent or explicitly null. toJson writes both keys in a fixed order and rejects a null
 * LoginBody.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginBody>() {
    /**
     * selectName returns the position of a key in this list, so "login" is 0 and "password" is 1;
     * any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("login", "password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "login")

    override fun fromJson(reader: JsonReader): LoginBody {
        reader.beginObject()
        var login: String? = null
        var password: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. For
            // example, {"login":"a","login":"b"} yields "b".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here with Moshi's unexpected-null error. A key
                // that never appears is caught after the loop instead.
                0 -> login = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "login",
                        "login",
                        reader
                    )
                1 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "password",
                        "password",
                        reader
                    )
            }
        }
        reader.endObject()
        // A missing key leaves its local null, which raises Moshi's missing-property error. The
        // object is still constructed only when both values were seen.
        return LoginBody(
            login = login
                ?: throw Util.missingProperty("login", "login", reader),
            password = password
                ?: throw Util.missingProperty("password",
                    "password",
                    reader)
        )
    }

    /**
     * Both fields are written unconditionally because neither can be null on LoginBody.
     */
    override fun toJson(writer: JsonWriter, value_: LoginBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login")
        stringAdapter.toJson(writer, value_.login)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LoginBody").append(')')
    }
}
