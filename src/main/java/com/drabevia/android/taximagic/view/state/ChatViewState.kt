/*
 * Chat updates and outcomes of sending a message. History payloads are nullable, while a send
 * failure always carries a non-null message.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.ChatHistory

sealed class ChatViewState {
    class UpdateChat(val history: ChatHistory?) : ChatViewState()
    class SendingMessageSucceded(val messages: ChatHistory?) : ChatViewState()
    class SendingMessageFailed(val message: String) : ChatViewState()
    class CloseChatView() : ChatViewState()
}
