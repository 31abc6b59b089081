/*
 * Converts Company to and from JSON, where both "name" and "copay_enabled" must be present and
 * non-null. fromJson reads the keys in any order into nullable locals and skips unknown keys. It
 * builds the Company only after the object ends. toJson writes both keys.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompanyJsonAdapter(moshi: Moshi) : JsonAdapter<Company>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "copay_enabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    /**
     * Boolean::class.java is the primitive boolean class in Kotlin, which matches the non-null
     * isCoPayEnabled property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isCoPayEnabled"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Company)"

    override fun fromJson(reader: JsonReader): Company {
        var name: String? = null
        var isCoPayEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON null for either key throws unexpectedNull at once, naming both the
                // property and its JSON key; a repeated key keeps the last value.
                1 -> isCoPayEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCoPayEnabled", "copay_enabled", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // A local that is still null here means its key never appeared, so missingProperty is
        // thrown instead.
        return Company(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            isCoPayEnabled = isCoPayEnabled ?: throw Util.missingProperty("isCoPayEnabled", "copay_enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Company?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("copay_enabled")
        booleanAdapter.toJson(writer, value.isCoPayEnabled)
        writer.endObject()
    }
}
