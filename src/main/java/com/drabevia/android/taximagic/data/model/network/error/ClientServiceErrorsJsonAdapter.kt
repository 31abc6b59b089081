/*
 * Reads and writes ClientServiceErrors, whose only property is a nullable list under errors.
 * fromJson reads the list through a Moshi list adapter and skips other keys. It assigns the list
 * to a fresh instance only if the key was present. toJson always writes the errors name.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ClientServiceErrorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientServiceErrors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * Built from the parameterized type List<ClientServiceError>, so each array element is decoded
     * by Moshi's adapter for ClientServiceError.
     */
    private val nullableListOfClientServiceErrorAdapter: JsonAdapter<List<ClientServiceError>?> =
            moshi.adapter<List<ClientServiceError>?>(
        Types.newParameterizedType(List::class.java, ClientServiceError::class.java),
        emptySet(), "errors")

    override fun fromJson(reader: JsonReader): ClientServiceErrors {
        var errors: List<ClientServiceError>? = null
        var errorsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfClientServiceErrorAdapter.fromJson(reader)
                    errorsSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val clientServiceErrors = ClientServiceErrors()
        // An absent key leaves errors null. An empty array gives an empty list, and a JSON null
        // gives null.
        if (errorsSet) {
            clientServiceErrors.errors = errors
        }

        return clientServiceErrors
    }

    override fun toJson(writer: JsonWriter, value: ClientServiceErrors?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfClientServiceErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    /**
     * 41 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ClientServiceErrors").append(')')
    }
}
