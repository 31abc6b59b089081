/*
 * Converts LoginBody to and from a JSON object whose login and solution keys are both required
 * strings. Reading ignores unknown keys and collects the two values. It builds the object only
 * once both are known, because the constructor takes them together. Writing emits the two keys in
 * that order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("login", "solution")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "login")

    override fun fromJson(reader: JsonReader): LoginBody? {
        var login: String? = null
        var solution: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    login = this.stringAdapter.fromJson(reader)
                    // A key given as JSON null fails at once with unexpectedNull, since neither
                    // property can hold null.
                    if (login == null) {
                        throw Util.unexpectedNull("login", "login", reader)
                    }
                }
                1 -> {
                    solution = this.stringAdapter.fromJson(reader)
                    if (solution == null) {
                        throw Util.unexpectedNull("solution", "solution", reader)
                    }
                }
            }
        }
        reader.endObject()

        // A key that never appeared is reported after the object is closed, as a missing property;
        // for example, {"login":"a"} fails here on solution.
        if (login == null) {
            throw Util.missingProperty("login", "login", reader)
        }

        if (solution == null) {
            throw Util.missingProperty("solution", "solution", reader)
        }

        return LoginBody(login, solution)
    }

    override fun toJson(writer: JsonWriter, value: LoginBody?) {
        // A null LoginBody is refused; wrap the adapter with nullSafe to allow one.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("login")
        this.stringAdapter.toJson(writer, value.login)
        writer.name("solution")
        this.stringAdapter.toJson(writer, value.solution)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LoginBody)"
    }
}
