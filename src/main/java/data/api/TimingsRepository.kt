package data.api

interface TimingsRepository {
    fun onEvent(id: String, name: String)
    fun onPause()
    fun onResume()
    fun onError(name: String?, id: String?, instanceGuid: String?)
    fun onStart()
    fun onProgress(progress: Long)
    fun onStop()
    fun onCancel()
    fun onDismiss()
    fun onRetry()
    fun onClose()
    /**
     * Only waitUntilReady suspends; every other callback is a plain call.
     */
    suspend fun waitUntilReady()
}
