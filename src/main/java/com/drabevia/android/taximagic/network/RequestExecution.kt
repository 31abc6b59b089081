/*
 * Runs one request inside a suspended coroutine and resumes it with a result, or parks its
 * continuation in requestsMap when the network is down so it can be resumed later.
 */
package com.drabevia.android.taximagic.network

import com.drabevia.android.taximagic.data.model.network.error.BaseRequestError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger2
import network.worker.BaseRequestWorker
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * execute() is called synchronously inside the suspendCoroutine block, so the calling thread waits
 * until the request returns.
 */
internal suspend fun RequestManager.RequestExecution(
    scope: CoroutineScope,
    request: BaseRequestWorker<Any?, BaseRequestError>
): RequestResult<*> = suspendCoroutine { continuation ->

    fun resumeQueuedRequestIfExists() {
        // Resumes an earlier parked continuation for the same request with RetryPending before it
        // is replaced, so that caller is not left suspended.
        synchronized(requestsMap) { requestsMap[request]?.resume(RequestResult.RetryPending<Any>()) }
    }

    if (networkAvailable) {
        Logger2.logd("RequestManager", "run request: ${request::class.java.simpleName}")
        val requestResult: RequestResult<Any?> = request.execute()

        // Order matters: a cancelled scope discards even a successful result, and a success is
        // returned even if the network dropped in the meantime.
        when {
            !scope.isActive -> {
                Logger2.logd("RequestManager", "request cancelled: ${request::class.java.simpleName}")
                continuation.resume(RequestResult.RetryPending<Any>())
            }

            requestResult is RequestResult.Success<*> -> {
                continuation.resume(requestResult)
            }

            !networkAvailable -> { // connection was lost while the request ran
                Logger2.logw("RequestManager", "request ${request::class.java.simpleName} failed due to connection error, retry later: ${request.isTerminalError}")
                // A terminal error is parked like an offline request; otherwise the caller gets an
                // ErrorMessage2 built from the result's title and message.
                if (request.isTerminalError) {
                    resumeQueuedRequestIfExists()
                    synchronized(requestsMap) { requestsMap[request] = continuation }
                } else {
                    continuation.resume(
                        RequestResult.ErrorMessage2<Any?>(
                            title = requestResult.title,
                            message = requestResult.message
                        )
                    )
                }
            }

            else -> continuation.resume(requestResult)
        }
    } else {
        Logger2.logw("RequestManager", "no network, retry later: ${request::class.java.simpleName}")
        resumeQueuedRequestIfExists()
        synchronized(requestsMap) { requestsMap[request] = continuation }
    }
}
