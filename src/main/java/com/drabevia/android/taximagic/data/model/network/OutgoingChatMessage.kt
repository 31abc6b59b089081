/*
 * Holds one required, non-null message string, marked for Moshi JSON conversion.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutgoingChatMessage (
    val message: String
)
