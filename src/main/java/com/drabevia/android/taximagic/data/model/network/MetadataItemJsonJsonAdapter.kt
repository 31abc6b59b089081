/*
 * Converts MetadataItemJson, the base field holder, to and from a JSON object with the same six
 * keys that MetadataItem uses. Parsing reads each key once into a typed local, dispatched by its
 * index in the options table, and builds the MetadataItemJson only after the whole object is
 * consumed. Writing always emits all six names, in table order. The key handling matches the
 * MetadataItem adapter, so the two stay interchangeable only while their tables and branches are
 * kept in step.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MetadataItemJsonJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MetadataItemJson>() {

    /**
     * selectName returns the position of a matched name in this list, which is why the branches
     * below use the numbers 0 through 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active",
            "order",
            "label",
            "value",
            "options",
            "datatype")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isActive")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "order")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableListOfMetadataOptionAdapter: JsonAdapter<List<MetadataOption>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetadataOption::class.java), emptySet(),
                    "options")

    override fun fromJson(reader: JsonReader): MetadataItemJson {
        // Booleans and ints are held as nullable wrappers here, so null means the key never
        // appeared and the default survives.
        var isActive: Boolean? = null
        var order: Int? = null
        var label: String? = null
        // Without these flags an explicit "label": null could not be told apart from a missing
        // label key.
        var label_set = false
        var value: String? = null
        var value_set = false
        var options: List<MetadataOption>? = null
        var options_set = false
        var datatype: String? = null
        var datatype_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for active or order is rejected with an error naming the property
                // and the key.
                0 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "active",
                        reader)
                1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                2 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    label_set = true
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    value_set = true
                }
                4 -> {
                    options = nullableListOfMetadataOptionAdapter.fromJson(reader)
                    options_set = true
                }
                5 -> {
                    datatype = nullableStringAdapter.fromJson(reader)
                    datatype_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = MetadataItemJson()
        result.isActive = isActive ?: result.isActive
        result.order = order ?: result.order
        if (label_set) result.label = label
        if (value_set) result.value = value
        // Only an options key that is present overrides the empty list; {"options": null} stores
        // null instead.
        if (options_set) result.options = options
        if (datatype_set) result.datatype = datatype
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MetadataItemJson?) {
        // A null item is refused; writing null needs the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("options")
        nullableListOfMetadataOptionAdapter.toJson(writer, value_.options)
        writer.name("datatype")
        nullableStringAdapter.toJson(writer, value_.datatype)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MetadataItemJson)"
    }
}
