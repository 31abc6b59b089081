/*
 * Converts Feature to and from JSON with the keys id, code and enabled. Feature takes all its
 * values in its constructor, so fromJson collects them in locals during one pass over the object
 * and constructs the instance at the end. id and code may be missing or null and then become null,
 * while enabled must be present and non-null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "enabled")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    override fun toString(): String = "GeneratedJsonAdapter(Feature)"

    override fun fromJson(reader: JsonReader): Feature {
        reader.beginObject()
        var id: Int? = null
        var code: String? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> code = nullableStringAdapter.fromJson(reader)
                // A JSON null for enabled throws through Util.unexpectedNull here, before the
                // missing-key check runs.
                2 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {"id":3} fails here with the exception from Util.missingProperty, because
        // enabled stayed null.
        return Feature(id, code, enabled ?: throw Util.missingProperty("enabled", "enabled", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Feature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("enabled")
        // enabled is written as a plain boolean and is never null.
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
