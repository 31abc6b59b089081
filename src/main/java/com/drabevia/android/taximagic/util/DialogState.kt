/*
 * Fixed set of dialog states: nothing shown, or an optional title and message.
 */
package com.drabevia.android.taximagic.util

sealed class DialogState {
    class Empty : DialogState()
    class Message(val title: String?, val message: String?) : DialogState()
}
