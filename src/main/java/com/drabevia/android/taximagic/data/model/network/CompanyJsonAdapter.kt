/*
 * Reads and writes Company as a JSON object with keys name and copay_enabled, mapping the second
 * key to isCoPayEnabled. fromJson accepts the keys in any order, skips unknown ones and requires
 * both values. toJson writes both keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for Company
 */
class CompanyJsonAdapter(moshi: Moshi) : JsonAdapter<Company>() {

    /**
     * The indexes returned by selectName match the when branches below, so this order and those
     * branch numbers must change together.
     */
    private val options = JsonReader.Options.of("name", "copay_enabled")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isCoPayEnabled")

    public override fun fromJson(reader: JsonReader): Company {
        reader.beginObject()
        var name: String? = null
        var isCoPayEnabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Error messages carry both the property name and the JSON key, since they differ
                // here. A JSON null throws rather than becoming false.
                1 -> isCoPayEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCoPayEnabled", "copay_enabled", reader)
            }
        }
        reader.endObject()
        return Company(name ?: throw Util.missingProperty("name", "name", reader),
                       isCoPayEnabled ?: throw Util.missingProperty("isCoPayEnabled", "copay_enabled", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: Company?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("copay_enabled")
        booleanAdapter.toJson(writer, value_.isCoPayEnabled)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(Company)"
}
