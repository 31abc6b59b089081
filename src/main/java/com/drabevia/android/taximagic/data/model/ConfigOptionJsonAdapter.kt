/*
 * Converts ConfigOption to and from a JSON object holding a string "name" and a "value" of any
 * JSON type. Both keys are required. An explicit null throws unexpectedNull while the key is read.
 * A key that never appears throws missingProperty once the object ends.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConfigOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  /**
   * Moshi's Any adapter returns whatever the JSON holds, such as a string, boolean, number, list
   * or map, so callers must check the runtime type.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter<Any>(Any::class.java, emptySet(),
      "value")

  override fun fromJson(reader: JsonReader): ConfigOption {
    var name: String? = null
    var value_: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        1 -> value_ = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unlike the default-filling adapters, this one builds through the constructor, so
    // {"name":"x"} with no "value" fails here.
    return ConfigOption(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfigOption?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("value")
    anyAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConfigOption)"
}
