package cachestore

import kotlin.math.pow

// Delay in milliseconds before the given retry attempt: 100 * 2^(attempt - 1).
object ExponentialBackoffDelay : (Int) -> Long {
    override fun invoke(attempt: Int): Long {
        // Attempt 1 gives 100 ms, attempt 4 gives 800 ms.
        return (2.0.pow(attempt - 1) * 100).toLong()
    }
}
