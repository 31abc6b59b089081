package com.drabevia.android.taximagic.data.model.network.error

import tb.JsonClass

/**
 * Every field defaults to null, so any subset may be absent.
 */
@JsonClass(generateAdapter = true)
data class TechnicalDetails (
        var code: String? = null,
        var description: String? = null,
        var reason: String? = null
)
