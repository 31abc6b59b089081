/*
 * Reads and writes MetadataItem as a JSON object with six keys. fromJson makes a single pass over
 * the object and sends each key, by its position in the options table, to a delegate adapter for
 * its type. The values wait in local variables until endObject. Only then is a new MetadataItem
 * built, and the buffered values are applied over its defaults. toJson writes the same six keys in
 * table order through the same delegates.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MetadataItemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MetadataItem>() {

    /**
     * Each name's index here is the branch number that selectName returns in fromJson, so
     * reordering or inserting names means renumbering those branches.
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

    /**
     * One string delegate serves label, value and datatype alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableListOfMetadataOptionAdapter: JsonAdapter<List<MetadataOption>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetadataOption::class.java), emptySet(),
            "options")

    override fun fromJson(reader: JsonReader): MetadataItem {
        var isActive: Boolean? = null
        var order: Int? = null
        var label: String? = null
        // The _set flags tell an absent key apart from an explicit null. For example, {"options":
        // null} sets options to null, while {} keeps the empty list that MetadataItemJson starts
        // with.
        var label_set = false
        var value: String? = null
        var value_set = false
        var options: List<MetadataOption>? = null
        var options_set = false
        var datatype: String? = null
        var datatype_set = false
        reader.beginObject()
        // A key that appears twice is read twice, and the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // active and order are primitives, so an explicit JSON null fails here with an
                // error naming both the property and the key; it does not fall back to the
                // default.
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
        val result = MetadataItem()
        // An absent active or order key leaves the defaults of false and 0 in place.
        result.isActive = isActive ?: result.isActive
        result.order = order ?: result.order
        if (label_set) result.label = label
        if (value_set) result.value = value
        if (options_set) result.options = options
        if (datatype_set) result.datatype = datatype
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MetadataItem?) {
        // The adapter accepts only non-null values; to write null, callers wrap it with
        // nullSafe().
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
        return "GeneratedJsonAdapter(MetadataItem)"
    }
}
