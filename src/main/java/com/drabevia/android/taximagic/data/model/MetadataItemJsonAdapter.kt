/*
 * Converts MetadataItem to and from a JSON object keyed "datatype", "active", "label", "options",
 * "order" and "value". fromJson reads each known key into a local variable and skips unknown keys.
 * It then fills a freshly constructed MetadataItem, so any field whose key was absent keeps the
 * value the no-argument constructor gave it. The nullable fields use an IsSet flag to tell an
 * explicit null from an absent key. The non-null fields active and order reject an explicit null.
 * toJson always writes all six keys.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.json.MetadataOption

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
     * Positions here are the case numbers in fromJson: datatype 0, active 1, label 2, options 3,
     * order 4, value 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("datatype", "active", "label", "options", "order",
            "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "datatype")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isActive")
    private val nullableListOfMetadataOptionAdapter: JsonAdapter<List<MetadataOption>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MetadataOption::class.java), emptySet(),
                    "options")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "order")

    override fun fromJson(reader: JsonReader): MetadataItem {
        reader.beginObject()
        var isActive: Boolean? = null
        var order: Int? = null
        // A local being null cannot distinguish {"label":null} from a missing label. These flags
        // record that the key was present, so an explicit null can overwrite the default.
        var datatypeIsSet = false
        var datatype: String? = null
        var labelIsSet = false
        var label: String? = null
        var optionsIsSet = false
        var options: List<MetadataOption>? = null
        var valueIsSet = false
        var value: String? = null
        while (reader.hasNext()) {
            // this.options is needed because a local variable named options shadows the field.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    datatype = this.nullableStringAdapter.fromJson(reader)
                    datatypeIsSet = true
                }
                // Boolean read through the primitive adapter; a JSON null here fails with Moshi's
                // unexpected-null error.
                1 -> isActive = this.booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isActive",
                        "active",
                        reader
                    )
                2 -> {
                    label = this.nullableStringAdapter.fromJson(reader)
                    labelIsSet = true
                }
                3 -> {
                    options = this.nullableListOfMetadataOptionAdapter.fromJson(reader)
                    optionsIsSet = true
                }
                4 -> order = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "order",
                        "order",
                        reader
                    )
                5 -> {
                    value = this.nullableStringAdapter.fromJson(reader)
                    valueIsSet = true
                }
            }
        }
        reader.endObject()
        // Fields are assigned only after the whole object has been read. Any exception above means
        // no MetadataItem is returned.
        return MetadataItem().apply {
            if (datatypeIsSet) {
                this.datatype = datatype
            }
            // When "active" was absent, isActive is still null and the constructor's value is
            // kept.
            this.isActive = isActive ?: this.isActive
            if (labelIsSet) {
                this.label = label
            }
            if (optionsIsSet) {
                this.options = options
            }
            // Same rule as active. For example, {"label":"X"} leaves order at whatever the
            // no-argument constructor set.
            this.order = order ?: this.order
            if (valueIsSet) {
                this.value = value
            }
        }
    }

    /**
     * Nullable fields are written as JSON null rather than omitted, so the output always has six
     * keys.
     */
    override fun toJson(writer: JsonWriter, value_: MetadataItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datatype")
        this.nullableStringAdapter.toJson(writer, value_.datatype)
        writer.name("active")
        this.booleanAdapter.toJson(writer, value_.isActive)
        writer.name("label")
        this.nullableStringAdapter.toJson(writer, value_.label)
        writer.name("options")
        this.nullableListOfMetadataOptionAdapter.toJson(writer, value_.options)
        writer.name("order")
        this.intAdapter.toJson(writer, value_.order)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MetadataItem").append(')')
    }
}
