/*
 * Holds the optional remaining_retries value of an error's meta block, which MetaJsonAdapter reads
 * and writes.
 */
package com.drabevia.android.taximagic.data.model.network.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
        @field:Json(name = "remaining_retries") var remainingRetries: Retries? = null
)
