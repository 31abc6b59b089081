/*
 * Holds a URL, a response flag, and an atomic closed flag starting false.
 */
package app.event

import java.util.concurrent.atomic.AtomicBoolean

internal data class UrlEventState(
    val url: String, val responseUrl: Boolean, val isClosed: AtomicBoolean = AtomicBoolean(false)
)
