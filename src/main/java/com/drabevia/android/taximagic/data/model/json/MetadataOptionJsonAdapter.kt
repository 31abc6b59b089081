/*
 * Converts a MetadataOption to and from a JSON object with the string keys "name" and "value"
 * using Moshi. fromJson matches each key by its index in options and skips any other key. It then
 * builds the object with the no-argument constructor and assigns only the keys that appeared, so
 * an absent key leaves the value the constructor set. toJson writes both names every time, passing
 * nulls to the string adapter.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetadataOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataOption>() {
    /**
     * The indices 0 and 1 here are the branch numbers in fromJson, so changing the order of these
     * names changes which property each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(MetadataOption)"

    override fun fromJson(reader: JsonReader): MetadataOption {
        var name: String? = null
        var value: String? = null
        // These flags separate an absent key from one given as null: {"name":null} assigns null,
        // while {} leaves name untouched.
        var nameSet: Boolean = false
        var valueSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }
                -1 -> {
                    // An unknown key such as {"x":[1,2]} must be skipped as both name and whole
                    // value, or the reader would stop on the array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result: MetadataOption = MetadataOption()
        if (nameSet) {
            _result.name = name
        }
        if (valueSet) {
            _result.value = value
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: MetadataOption?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
