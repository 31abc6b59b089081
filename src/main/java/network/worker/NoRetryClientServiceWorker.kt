package network.worker

/**
 * A client-service worker whose isTerminalError is always true.
 */
abstract class NoRetryClientServiceWorker<T> : ClientServiceRequestWorker<T>() {
    final override val isTerminalError: Boolean
        get() = true
}
