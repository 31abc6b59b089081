/*
 * Reads and writes ConfigOption as a JSON object with a string name and a value of any JSON type.
 * On read, both keys are required and must be non-null, and unknown keys are skipped. toJson
 * writes both keys in a fixed order.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for ConfigOption
 */
class ConfigOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigOption>() {

    private val options = JsonReader.Options.of("name", "value")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * The adapter Moshi returns for Any picks the Kotlin type of value from the JSON token it
     * reads. On write, it picks from the runtime type of the object given.
     */
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "value")

    public override fun fromJson(reader: JsonReader): ConfigOption {
        reader.beginObject()
        var name: String? = null
        var value: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Errors report the property as value__ while the JSON key stays value. A JSON
                // null here throws instead of being stored.
                1 -> value = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        return ConfigOption(name ?: throw Util.missingProperty("name", "name", reader),
                            value ?: throw Util.missingProperty("value__", "value", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: ConfigOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        anyAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ConfigOption)"
}
