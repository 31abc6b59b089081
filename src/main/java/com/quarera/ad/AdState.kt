package com.quarera.ad

import sdk.AdErrorType
import sdk.AdFetchResult

sealed class AdState {
    data object Loading : AdState()
    data class Ready(val sponsoredBy: String?) : AdState()
    /**
     * The error type and exception both default to null, so an Error may carry neither.
     */
    data class Error(val error: AdErrorType? = null, val exception: Exception? = null) : AdState()
    data object Impression : AdState()
    data object Click : AdState()
    data class AdBehavior(val behavior: AdFetchResult) : AdState()
}
