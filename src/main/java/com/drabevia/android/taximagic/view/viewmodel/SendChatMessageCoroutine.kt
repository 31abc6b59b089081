package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.ChatViewState

/**
 * Lambda-backed coroutine that sends a chat message and posts the success/failure state.
 */
class SendChatMessageCoroutine(
    private val chatViewModel: ChatViewModel,
    private val text: String,
    private val isQuickReply: Boolean
) {
    suspend fun run() {
        // Get the rideId related to this chat
        val rideId = chatViewModel.rideId ?: return
        // Send network request with new chat message
        val messageSent = chatViewModel.chatRepository.sendMessage(rideId, text, isQuickReply)
        // Create viewState for updating view based on the result
        val state = if (messageSent) {
            ChatViewState.SendingMessageSucceded(
                chatViewModel.chatRepository.messagesLiveData.value
            )
        } else {
            // The unsent text is carried in the failure state so the view gets it back.
            ChatViewState.SendingMessageFailed(text)
        }
        chatViewModel.viewStateLiveData.value = state
    }
}
