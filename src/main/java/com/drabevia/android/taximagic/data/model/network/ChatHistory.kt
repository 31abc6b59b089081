/*
 * Chat history payload holding messages and quick-reply strings, both optional and null when the
 * JSON omits them.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatHistory(
        @Json(name = "chat_history") var chatMessages: List<ChatMessage>? = null,
        @Json(name = "quick_replies") var quickReplies: List<String>? = null)
