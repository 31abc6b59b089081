/*
 * Schedules a background retry of a failed mobile-event request with WorkManager when visited with
 * request data. buildInputData packs the request's token, base URL and event into worker input,
 * and a one-time BaseWorker is queued. It runs only on a connected network and backs off
 * exponentially when it asks for a retry. Null data schedules nothing, and exceptions from
 * building or queueing are logged, not rethrown.
 */
package app.events

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.codecs.CardSchemeCodecs
import app.logging.Logger
import app.provider.AppProvider
import app.visit.Visitor
import app.worker.BaseWorker
import com.garsatia.threeDS2.main.common.utils.reports.MobileEvent
import kotlinx.serialization.builtins.nullable
import serialization.EncoderDecoder
import userprefs.RequestData
import java.util.concurrent.TimeUnit

class RetryWorkScheduler(
    private val logger: Logger,
    private val appProvider: AppProvider,
    private val encodeDecoder: EncoderDecoder,
) : Visitor {
    override fun visit(requestData: RequestData?) {
        try {
            if (requestData != null) {
                // The tag lets the work be queried or cancelled as a group.
                val mobileEventsWorkRequest =
                    OneTimeWorkRequestBuilder<BaseWorker>()
                        .setInputData(buildInputData(requestData))
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            1, TimeUnit.SECONDS
                        )
                        .addTag("mobile-events-worker")
                        .build()

                // Each visit enqueues a new, independent request, so repeated visits for the same
                // data are not merged.
                WorkManager.getInstance(appProvider.getApplication())
                    .beginWith(mobileEventsWorkRequest)
                    .enqueue()

                return@visit
            }
            RuntimeException("Request is null")
        } catch (e: Exception) {
            logger.d(TAG, "WorkManager error while retrying failed request: ${e.message}")
        }
    }

    companion object {
        private val TAG: String =
            RetryWorkScheduler::class.java.canonicalName ?: RetryWorkScheduler::class.java.simpleName

        @JvmStatic
        fun buildInputData(request: RequestData): Data {
            return workDataOf(
                "token" to request.token,
                "baseUrl" to request.baseUrl,
                "mobileEvent" to CardSchemeCodecs.json.encodeToString(
                    MobileEvent.serializer().nullable,
                    request.mobileEvent
                )
            )
        }
    }
}
