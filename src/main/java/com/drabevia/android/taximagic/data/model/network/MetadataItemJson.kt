/*
 * Mutable holder for one metadata entry's JSON fields; keys absent from the input keep these
 * defaults, and options starts as an empty list.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
open class MetadataItemJson {

    @Json(name = "active")
    var isActive: Boolean = false
    var order: Int = 0
    var label: String? = null
    var datatype: String? = null
    var value: String? = null

    var options: List<MetadataOption>? = ArrayList()
}
