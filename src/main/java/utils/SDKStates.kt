package utils

/**
 * The SDK's life-cycle state: NotInitialized until initialize completes, and again after cleanup.
 */
sealed class SDKStates {
    object NotInitialized : SDKStates() {
        override fun toString(): String = "NotInitialized"
    }

    object Initialized : SDKStates() {
        override fun toString(): String = "Initialized"
    }
}
