package com.drabevia.android.taximagic.location

import android.location.Location
import com.drabevia.android.taximagic.common.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The block CurbLocationManager.awaitLocation launches: collection runs in the scope it is
 * launched in, so it continues until a valid location arrives or that scope is cancelled.
 */
fun LocationAwaiter(manager: CurbLocationManager, continuation: Continuation<Location?>): suspend CoroutineScope.() -> Unit = {
    with(manager) {
        val location = locationFlow.first { CommonUtils.isValidLocation(it) }
        Logger2.log("Location detected for: ${detectTime} millis")
        continuation.resume(location!!)
    }
}
