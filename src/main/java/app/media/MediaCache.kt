/*
 * Holds the file provider, the optional preload settings and shared preload state: a five-minute
 * timeout read by LoadMediaStep, a pending item list, and an IO scope capped at four parallel
 * tasks.
 */
package app.media

import core.PreloadSettings
import files.FileResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import model.MediaType
import kotlin.time.Duration.Companion.minutes

internal class MediaCache(
    val fileResourceProvider: FileResourceProvider,
    private val settings: PreloadSettings?
) {

    val timeoutMillis: Long = 5.minutes.inWholeMilliseconds
    private val pendingItems: ArrayList<Pair<String, MediaType>> = arrayListOf()
    private val exceptionHandler: ImagePreloadExceptionHandler = ImagePreloadExceptionHandler(this)
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO.limitedParallelism(4))
}
