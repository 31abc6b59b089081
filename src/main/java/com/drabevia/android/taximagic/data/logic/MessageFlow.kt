/*
 * Holds one optional message in a shared state flow that starts as null, where null means no
 * message; collectors see each distinct value written by the setters.
 */
package com.drabevia.android.taximagic.data.logic

import kotlinx.coroutines.flow.MutableStateFlow

object MessageFlow {

    private val messageFlow = MutableStateFlow<String?>(null)

    fun getMessageFlow(): MutableStateFlow<String?> = messageFlow

    @JvmStatic fun clearMessage() {
        messageFlow.value = null
    }

    fun setMessage(value: String?) {
        messageFlow.value = value
    }

    fun getMessage(): String? {
        return messageFlow.value
    }

}
