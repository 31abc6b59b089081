/*
 * Models an ad's load, ready, error, impression, click and behavior stages as a sealed hierarchy;
 * ErrorState exposes its exception's message.
 */
package com.quarera.ad

import ad.sdk.AdErrorType

sealed class AdState {
    data object LoadingState : AdState()
    data class ReadyState(val sponsoredBy: String?) : AdState()
    data class ErrorState(val error: AdErrorType? = null, val exception: Exception? = null) : AdState() {
        val message: String? get() = exception?.message
    }
    data object ImpressionState : AdState()
    data object ClickState : AdState()
    data class BehaviorState(val behavior: AdBehavior) : AdState()
}
