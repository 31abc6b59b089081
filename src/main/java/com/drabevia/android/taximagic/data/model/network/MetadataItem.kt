/*
 * Adds two things to the JSON field holder it extends: a copy constructor that turns an already
 * parsed MetadataItemJson into a MetadataItem, and a typed view of the datatype string through the
 * DATATYPE enum.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class MetadataItem(): MetadataItemJson(), Serializable {

    constructor(json: MetadataItemJson): this() {
        isActive = json.isActive
        order = json.order
        label = json.label
        value = json.value
        options = json.options
        datatype = json.datatype
    }

    /**
     * Computed again on every read, so a later change to datatype shows up at once.
     */
    val type get() = DATATYPE.getByValue(datatype)

    override fun toString() =
        "MetadataItem{active=$isActive, order='$order', label='$label', datatype='$datatype', value='$value'}"

    class Option {
        var name: String? = null
        var value: String? = null
    }

    enum class DATATYPE(val value: String) {
        STRING("string"),
        NUMBER("number"),
        UNSPECIFIED("");

        companion object {
            /**
             * Matching is exact and case-sensitive: "number" gives NUMBER, while "Number", null or
             * any other unknown string gives UNSPECIFIED.
             */
            fun getByValue(value: String?): DATATYPE = values().find { it.value == value } ?: UNSPECIFIED
        }
    }
}
