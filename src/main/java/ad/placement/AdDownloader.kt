/*
 * Downloads ad media through the SDK network repository on a background pool, with at most one
 * registered download per media id. downloadAd checks for and registers a lazily started Deferred
 * under the mutex, and getCachedFile awaits whatever Deferred is registered. A finished or
 * abandoned download removes its entry and retry count. A host-lookup or socket-timeout failure
 * goes through retryDownload, which calls downloadAd again after a delay.
 */
package ad.placement

import adsdk.AdSdkLogger
import ad.common.ReportListener
import ad.sdk.AdSdk
import com.quarera.ad.data.AdDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.Executors

class AdDownloader : AdFileCache {

    private val networkRepositoryLazy = lazy { AdSdk.networkRepository }
    private val loggerLazy = lazy { AdSdk.logger }
    private val callbackLazy: Lazy<ReportListener?> = lazy { null }

    /**
     * SupervisorJob keeps one failed download from cancelling the other downloads; the pool has
     * one thread per available processor.
     */
    private val scope = CoroutineScope(SupervisorJob() + Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()).asCoroutineDispatcher())

    private val downloadJobs = Collections.synchronizedMap(mutableMapOf<String, Deferred<File>>())
    private val retryCounts = Collections.synchronizedMap(mutableMapOf<String, Int>())

    private val mutex = Mutex()

    // At most 3 retries; attempt n waits n * 30 seconds before requesting again.
    private suspend fun retryDownload(adDescription: AdDescription) {
        // Example: the first failure finds no entry, so count is 1 and the wait is 30000 ms; the
        // second waits 60000 ms, the third 90000 ms, and a fourth is only removed.
        val count = (retryCounts[adDescription.media.id] ?: 0) + 1
        if (count <= 3) {
            val delay: Long = 30_000L * count
            logger?.log("Retry ad download request: $adDescription, attempt = $count, delay = $delay")
            // removeFromQueue also clears the retry count, so the count is stored after it;
            // freeing the id keeps the later downloadAd call from being treated as a duplicate.
            removeFromQueue(adDescription)
            retryCounts[adDescription.media.id] = count
            delay(delay)
            downloadAd(adDescription)
        } else {
            logger?.log("Can't retry ad download request: $adDescription, limit of attempts is reached out,")
            removeFromQueue(adDescription)
        }
    }

    /** True while a download of the ad's media is registered. */
    fun isDownloading(adDescription: AdDescription): Boolean = downloadJobs.containsKey(adDescription.media.id)

    override suspend fun downloadAd(adDescription: AdDescription) {
        mutex.lock()
        try {
            logger?.log("New ad download request: $adDescription")
            if (downloadJobs.containsKey(adDescription.media.id)) {
                logger?.log("Ad download request is already in queue: $adDescription")
                return
            } else {
                // Started lazily so the map entry exists before the body runs; a fast completion
                // could otherwise call removeFromQueue first and leave a stale entry.
                val deferred = scope.async(start = CoroutineStart.LAZY) {
                    try {
                        val file = networkRepositoryLazy.value.reportAd(adDescription)
                        logger?.log("Ad ${adDescription.media.id} is downloaded")
                        removeFromQueue(adDescription)
                        callbackLazy.value?.onFinished()
                        return@async file
                    } catch (ex: Throwable) {
                        logger?.error("Error while trying to download ad", ex)
                        callbackLazy.value?.onFinished()
                        // The exception is rethrown only after retryDownload returns, including
                        // its delay, so awaiting callers still see this failure.
                        if(ex is UnknownHostException || ex is SocketTimeoutException) {
                            retryDownload(adDescription)
                        } else {
                            removeFromQueue(adDescription)
                        }
                        throw ex
                    }
                }
                downloadJobs[adDescription.media.id] = deferred
                deferred.start()
            }
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun getCachedFile(adId: String): File? {
        mutex.lock()
        // The mutex covers only the lookup, so downloadAd stays callable while this caller awaits;
        // null means nothing is registered, including after a completed download removed itself.
        val deferred = try {
            downloadJobs[adId]
        } finally {
            mutex.unlock()
        }
        return deferred?.await()
    }

    val logger: AdSdkLogger?
        get() = loggerLazy.value

    fun removeFromQueue(adDescription: AdDescription) {
        val job = downloadJobs.remove(adDescription.media.id)
        logger?.log("Ad : ${adDescription.media.id} removed from downloading queue: $job")
        retryCounts.remove(adDescription.media.id)
    }
}
