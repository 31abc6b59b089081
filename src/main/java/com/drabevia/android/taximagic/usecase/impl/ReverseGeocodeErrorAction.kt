/*
 * Handles a failed reverse geocode lookup. It logs the exception message, then resumes the waiting
 * coroutine with a server error that has no title and carries the exception's message.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.mapbox.bindgen.Expected
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.network.RequestResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ReverseGeocodeErrorAction(
    private val continuation: Continuation<RequestResult<CurbLocation>>,
) : Expected.Action<Exception> {
    override fun run(e: Exception) {
        LogUtils.log("Failed to reverse geocode address: ", e.message, "ReverseGeocodeUseCase")
        continuation.resume(RequestResult.ServerError(null, e.message))
    }
}
