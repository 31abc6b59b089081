/*
 * Downloads a batch of media items in parallel and reports a per-URL success map to a callback.
 * Each item runs in its own async job: onStart, then the fetcher, then onSuccess or onFailure.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull
import model.MediaType

internal class LoadMediaStep(
    private val urlMetas: ArrayList<Pair<String, MediaType>>,
    private val manager: MediaCache,
    private val callback: (Map<String, Boolean>) -> Unit,
    private val onStart: (Pair<String, MediaType>) -> Unit,
    private val fetcher: MediaFetcher,
    private val onSuccess: (Pair<String, MediaType>) -> Unit,
    private val onFailure: (Pair<String, MediaType>) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        val downloads = mutableListOf<Deferred<Pair<String, Boolean>>>()
        // Every URL starts as false, so a timeout still reports items whose jobs never finished;
        // duplicate URLs share one key.
        val downloadResults = urlMetas.associateTo(mutableMapOf()) { it.first to false }
        for (urlMeta in urlMetas) {
            val download = scope.async {
                var ref = false
                onStart(urlMeta)
                System.currentTimeMillis()
                if (fetcher(urlMeta) != null) {
                    onSuccess(urlMeta)
                    ref = true
                } else {
                    onFailure(urlMeta)
                    ref = false
                }
                System.currentTimeMillis()
                downloadResults[urlMeta.first] = ref
                return@async urlMeta.first to ref
            }
            downloads.add(download)
        }
        val completedDownloads =
            withTimeoutOrNull(manager.timeoutMillis) {
                downloads.awaitAll()
            }
        if (completedDownloads != null) {
            callback(completedDownloads.toMap())
        } else {
            // On timeout, finished jobs have already written their result here and the rest stay
            // false.
            callback(downloadResults)
        }
    }
}
