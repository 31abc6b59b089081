/*
 * Sends each received string through the chat activity's sendMessage, always with true.
 */
package com.drabevia.android.taximagic.view.activity

class ChatActivityStringListener(private val activity: ChatActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.sendMessage(message, true)
    }
}
