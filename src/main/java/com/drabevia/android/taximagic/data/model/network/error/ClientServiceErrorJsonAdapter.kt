/*
 * Reads and writes ClientServiceError, a class with a no-argument constructor and four mutable
 * nullable properties. fromJson collects each known key's value, along with a flag saying it was
 * seen, and skips unknown keys. It then creates the object and assigns only the flagged
 * properties. Nested technical_details goes through the CSTechnicalDetails adapter that Moshi
 * supplies. toJson emits the four names in the same order as the options list.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClientServiceErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientServiceError>() {
    /**
     * The index order here, not the declaration order, drives the when branches below: 0 is
     * technical_details, 1 description, 2 title and 3 code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("technical_details", "description", "title", "code")

    private val nullableCSTechnicalDetailsAdapter: JsonAdapter<CSTechnicalDetails?> =
            moshi.adapter<CSTechnicalDetails?>(CSTechnicalDetails::class.java, emptySet(),
            "technicalDetails")

    /**
     * One nullable string adapter serves description, title and code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    override fun fromJson(reader: JsonReader): ClientServiceError {
        reader.beginObject()
        var technicalDetails: CSTechnicalDetails? = null
        var description: String? = null
        var title: String? = null
        var code: String? = null
        // The flags separate an absent key from an explicit JSON null; a null is still assigned,
        // so it replaces whatever the constructor set.
        var technicalDetailsSet = false
        var descriptionSet = false
        var titleSet = false
        var codeSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    technicalDetails = nullableCSTechnicalDetailsAdapter.fromJson(reader)
                    technicalDetailsSet = true
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only properties present in the JSON overwrite the defaults.
        val clientServiceError = ClientServiceError()
        // A key repeated in the JSON keeps its last value.
        if (technicalDetailsSet) {
            clientServiceError.technicalDetails = technicalDetails
        }
        if (descriptionSet) {
            clientServiceError.description = description
        }
        if (titleSet) {
            clientServiceError.title = title
        }
        if (codeSet) {
            clientServiceError.code = code
        }

        return clientServiceError
    }

    /**
     * Each value goes through a nullable adapter, so whether a null property is written depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ClientServiceError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("technical_details")
        nullableCSTechnicalDetailsAdapter.toJson(writer, value.technicalDetails)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("ClientServiceError")
        .append(')')
        .toString()
}
