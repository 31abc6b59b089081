// Stand-in for the Mapbox Search SDK base callbacks (not served by Maven Central), under the names the code uses: called members only.
package searchbase

/** Told once when an asynchronous operation ends, with its result or its error. */
interface CompletionCallback<T> {
    fun onComplete(result: T)

    fun onError(e: Exception)
}

/** A callback for callers that don't need to know when the operation ends. */
class NoOpCompletionCallback<T> : CompletionCallback<T> {
    override fun onComplete(result: T) = Unit

    override fun onError(e: Exception) = Unit
}
