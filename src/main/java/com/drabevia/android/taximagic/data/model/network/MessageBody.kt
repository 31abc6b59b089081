/*
 * Carries a single optional message string, null when not given.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageBody(
        var message: String? = null)
