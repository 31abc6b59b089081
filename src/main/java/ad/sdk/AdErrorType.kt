package ad.sdk

/**
 * Kind of failure reported to [CurbAdViewListener.onErrorOccurred].
 */
enum class AdErrorType {
    AD_NOT_FOUND_ERROR,
}
