package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

/**
 * One choice of a company metadata field: its shown name and the value sent back.
 */
@JsonClass(generateAdapter = true)
class MetadataOption {
    var name: String? = null
    var value: String? = null
}
