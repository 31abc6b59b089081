/*
 * Builds a suspend block that, once launched in a coroutine scope, waits on the manager's location
 * flow for the first location that passes CommonUtils.isValidLocation. It then logs the manager's
 * detectTime and resumes the given continuation with that location.
 */
package com.drabevia.android.taximagic.location

import android.location.Location
import com.drabevia.android.taximagic.common.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun LocationAwaiter(manager: CurbLocationManager, continuation: Continuation<Location?>): suspend CoroutineScope.() -> Unit = {
    with(manager) {
        val location = locationFlow.first { CommonUtils.isValidLocation(it) }
        Logger2.log("Location detected for: ${detectTime} millis")
        continuation.resume(location!!)
    }
}
