/*
 * Wraps a MetadataItemJson record, inheriting its active flag, order, label, datatype, value and
 * options fields, and adds a typed view of the datatype string. It can be built empty for the JSON
 * adapter or copied field by field from another MetadataItemJson. It is Serializable, and its
 * toString prints every field except options.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.json.MetadataItemJson

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MetadataItem() : MetadataItemJson(), Serializable {
    // region Constants
    enum class DATATYPE(val value: String) {
        STRING("string"), NUMBER("number"), UNSPECIFIED("");

        companion object {
            /**
             * Matching is exact and case-sensitive against each constant's string. "number" gives
             * NUMBER, while "Number", an unknown string or null falls through to UNSPECIFIED.
             */
            fun getByValue(value: String?): DATATYPE {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return UNSPECIFIED
            }
        }
    }
    // endregion

    // region Object Classes
    class Option {
        var name: String? = null
        var value: String? = null
    }
    // endregion

    // region Properties
    val type: DATATYPE
        get() = DATATYPE.getByValue(super.datatype)
    // endregion

    // region Public Methods
    override fun toString(): String {
        // options is left out of this text.
        val sb = StringBuilder("MetadataItem{")
        sb.append("active=").append(super.isActive)
        sb.append(", order='").append(super.order).append('\'')
        sb.append(", label='").append(super.label).append('\'')
        sb.append(", datatype='").append(super.datatype).append('\'')
        sb.append(", value='").append(super.value).append('\'')
        sb.append('}')
        return sb.toString()
    }
    // endregion

    // region Initialiser
    constructor(json: MetadataItemJson) : this() {
        // Copies all six inherited fields. Lists and strings are shared with the source object
        // rather than duplicated.
        super.isActive = json.isActive
        super.order = json.order
        super.label = json.label
        super.value = json.value
        super.options = json.options
        super.datatype = json.datatype
    }
    // endregion
}
