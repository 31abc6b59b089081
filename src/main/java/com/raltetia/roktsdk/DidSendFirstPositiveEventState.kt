/*
 * Each invocation creates a new Compose mutable state that starts as false.
 */
package com.raltetia.roktsdk

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DidSendFirstPositiveEventState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
