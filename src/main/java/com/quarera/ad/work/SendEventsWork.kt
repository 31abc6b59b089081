/*
 * WorkManager coroutine job that logs its start and asks the SDK's event repository to flush
 * events.
 */
package com.quarera.ad.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import adsdk.AdSdkLogger
import ad.sdk.AdSdk
import ad.remote.EventRepository

class SendEventsWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * Lazy, so AdSdk is read only once doWork runs.
     */
    private val logger: Lazy<AdSdkLogger?> = lazy { AdSdk.logger }

    private val eventRepository: Lazy<EventRepository> = lazy { AdSdk.eventRepository }

    override suspend fun doWork(): Result {
        logger.value?.log("Send events work has started")

        eventRepository.value.flushEvents()

        // Returned whenever flushEvents completes without throwing.
        return Result.success()
    }
}
