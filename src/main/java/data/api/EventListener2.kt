package data.api

interface EventListener2 {
    fun onProgress(event: String, message: String)
    fun onVideoPause()
    fun onVideoResume()
    fun onError(event: String, message: String, type: String)
    fun onOpen()
    fun onTimeUpdate(time: Long)
    fun onComplete()
    fun onClick()
    fun onPrivacyViewed()
    fun onRetry()
    fun onClose()
    /**
     * Only flush suspends; every other callback is a plain call.
     */
    suspend fun flush()
}
