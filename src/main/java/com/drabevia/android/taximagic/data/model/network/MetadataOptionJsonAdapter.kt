/*
 * Maps MetadataOption to and from a JSON object with the keys name and value, both nullable
 * strings handled by a single string delegate. fromJson buffers each value with a flag that
 * records whether it was seen, then assigns only seen values to a fresh MetadataOption, so missing
 * keys leave whatever that object starts with. toJson always writes both names.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetadataOptionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MetadataOption>() {

    /**
     * Index 0 is name and index 1 is value, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): MetadataOption {
        var name: String? = null
        var name_set = false
        var value: String? = null
        var value_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than name and value are skipped, so extra fields from the server do not
            // cause a failure.
            when (reader.selectName(this.options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    value_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = MetadataOption()
        // An explicit null is assigned, but an absent key is not, so the object's own initial
        // value is kept.
        if (name_set) result.name = name
        if (value_set) result.value = value
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MetadataOption?) {
        // Only a non-null MetadataOption can be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MetadataOption)"
    }
}
