/*
 * Holds a cancellation response whose only stored field is the nested action; factor and message
 * are read through it and are null when action is null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancellationMessageResponse {

    var action: Action? = null
    val factor: String? get() = action?.factor
    val message: String? get() = action?.message

    @JsonClass(generateAdapter = true)
    class Action {

        var factor: String? = null
        var message: String? = null
    }
}
