/*
 * One chat entry, where the constructor requires every field except createdAt, which is read from
 * "created_at".
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessage(
       val id: Long,
       val text: String,
       val incoming: Boolean,
       @Json(name = "created_at") var createdAt: Long? = null)
