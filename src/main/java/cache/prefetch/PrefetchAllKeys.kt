/*
 * Prefetches a list of keys by launching one coroutine per key in the caller's scope and
 * suspending until all of them finish. Each PrefetchKey job asks the file resource provider for
 * its result and walks the entries stored under MediaType.IMAGE, probing each entry for the key.
 * It then reports the key through the callback.
 */
package cache.prefetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import media.MediaType
import mediacache.FileEntry
import mediacache.GifEntry
import mediacache.ImageEntry
import resource.PrefetchCallback

class PrefetchAllKeys(
    private val keys: List<String>,
    private val cache: CacheContext,
    private val callback: PrefetchCallback
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // An empty key list launches nothing, and joinAll returns at once.
        val jobs = keys.map { key ->
            scope.launch(
                block = PrefetchKey(cache, key, callback)
            )
        }

        jobs.joinAll()
    }

    class PrefetchKey(
        private val cache: CacheContext,
        private val key: String,
        private val callback: PrefetchCallback
    ) : suspend CoroutineScope.() -> Unit {

        override suspend operator fun invoke(scope: CoroutineScope) {
            val result = cache.fileResourceProvider.invoke()

            val k = key
            // Entries under the IMAGE key may be of any entry type: the when maps each known
            // subtype to its MediaType and anything else to an empty string. A missing IMAGE key
            // skips the loop entirely.
            result.entriesByType[MediaType.IMAGE]?.forEach { obj ->
                val mediaType: Any = when (obj) {
                    is ImageEntry -> MediaType.IMAGE
                    is GifEntry -> MediaType.GIF
                    is FileEntry -> MediaType.FILES
                    else -> ""
                }
                // The media type is only rendered as text for each hit; the text is not used further.
                if (obj.lookup(k) != null) {
                    mediaType.toString()
                }
                if (obj.contains(k)) {
                    mediaType.toString()
                }
            }
            // The callback fires for every key once the entry walk ends, whether or not any entry
            // held it.
            callback.invoke(key)
        }
    }
}
