/*
 * Converts MetadataItemJson to and from a JSON object with the keys datatype, active, label,
 * options, order and value. fromJson does not pass values to a constructor: it creates the object
 * with the no-argument constructor and then assigns only the properties whose keys appeared, so
 * any missing property keeps whatever the class initialises it to. The nullable string and list
 * fields each use a flag to tell a missing key from an explicit null, while active and order must
 * be non-null when present. toJson writes all six names and maps the isActive property back to the
 * JSON name active.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.Moshi

class MetadataItemJsonJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<MetadataItemJson>() {
    /**
     * The index order here drives the branches in fromJson, and key active feeds the property
     * isActive.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("datatype", "active", "label", "options", "order", "value")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, kotlin.collections.emptySet<Annotation>(), "datatype")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, kotlin.collections.emptySet<Annotation>(), "isActive")

    private val nullableListOfMetadataOptionAdapter: com.squareup.moshi.JsonAdapter<List<MetadataOption>?> =
        moshi.adapter<List<MetadataOption>?>(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java,
            MetadataOption::class.java), kotlin.collections.emptySet<Annotation>(), "options")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        kotlin.collections.emptySet<Annotation>(), "order")

    override fun toString(): String = "GeneratedJsonAdapter(MetadataItemJson)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): MetadataItemJson {
        var datatype: String? = null
        // Each *Set flag records that its key was present, so an explicit null still overwrites
        // the default while a missing key leaves the default alone.
        var datatypeSet = false
        var isActive: Boolean? = null
        var label: String? = null
        var labelSet = false
        var options: List<MetadataOption>? = null
        var optionsSet = false
        var order: Int? = null
        var value: String? = null
        var valueSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is needed because the local options variable shadows the field.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    datatype = this.nullableStringAdapter.fromJson(reader)
                    datatypeSet = true
                }
                1 -> {
                    // A null result becomes the JsonDataException from Util.unexpectedNull, naming
                    // the property isActive and the key active; a missing key is not an error.
                    isActive = this.booleanAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("isActive", "active", reader)
                }
                2 -> {
                    label = this.nullableStringAdapter.fromJson(reader)
                    labelSet = true
                }
                3 -> {
                    options = this.nullableListOfMetadataOptionAdapter.fromJson(reader)
                    optionsSet = true
                }
                4 -> {
                    order = this.intAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("order", "order", reader)
                }
                5 -> {
                    value = this.nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }
            }
        }
        reader.endObject()
        return MetadataItemJson().also {
            if (datatypeSet) {
                it.datatype = datatype
            }
            // isActive and order need no flag, because a null here can only mean the key was
            // absent (a present null has already thrown), so the existing value is kept.
            it.isActive = isActive ?: it.isActive
            if (labelSet) {
                it.label = label
            }
            if (optionsSet) {
                it.options = options
            }
            it.order = order ?: it.order
            if (valueSet) {
                it.value = value
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: MetadataItemJson?) {
        // Null input is rejected rather than written; wrap the adapter with nullSafe to handle
        // nullable values.
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
}
