package com.drabevia.android.taximagic.location

import android.location.Location
import com.drabevia.android.taximagic.common.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The block CurbLocationManager.awaitLocation launches: waits for the first valid location in the
 * manager's locationFlow and resumes the continuation with it, once.
 */
class LocationAwaiter(
    private val manager: CurbLocationManager,
    private val continuation: Continuation<Location?>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val location = manager.locationFlow.first { CommonUtils.isValidLocation(it) }
        Logger2.log("Location detected for: ${manager.detectTime} millis")
        continuation.resume(location)
    }
}
