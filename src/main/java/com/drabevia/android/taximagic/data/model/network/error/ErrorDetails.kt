/*
 * Pair of nullable, mutable type and message strings, with a generated adapter.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorDetails {
    var type: String? = null
    var message: String? = null
}
