package ad.sdk

/**
 * Callbacks of one com.quarera.ad.CurbAdView.
 */
interface CurbAdViewListener {
    fun onAdLoaded()
    fun onAdImpression()
    fun onAdNotFound()
    fun onErrorOccurred(errorType: AdErrorType)
}
