package common

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Wall-clock source, injected so callers can be given a fixed clock.
 */
@Singleton
class TimeProvider @Inject constructor() {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
