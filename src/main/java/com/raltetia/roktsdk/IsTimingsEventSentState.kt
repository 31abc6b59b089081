/*
 * Each invocation creates a Compose state holding a new AtomicBoolean set to false, so no two
 * callers share the flag.
 */
package com.raltetia.roktsdk

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.concurrent.atomic.AtomicBoolean

private object IsTimingsEventSentState : () -> MutableState<AtomicBoolean> {
    override fun invoke() = mutableStateOf(
        AtomicBoolean(false)
    )
}
