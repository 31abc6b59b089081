package cachestore

import kotlinx.coroutines.delay

/**
 * Runs [block] up to [retryFrom] times. A failure that [RetryableErrorCheck] accepts is tried again
 * after [ExponentialBackoffDelay] (100 ms, 200 ms, 400 ms, ...); any other failure, or the last
 * one, is thrown.
 */
internal suspend fun <T> retry(retryFrom: Int, block: suspend () -> T): T {
    var attempt = 1
    while (true) {
        try {
            return block()
        } catch (error: Throwable) {
            if (attempt >= retryFrom || !RetryableErrorCheck(error)) throw error
            delay(ExponentialBackoffDelay(attempt))
            attempt++
        }
    }
}
