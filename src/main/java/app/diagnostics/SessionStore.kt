/*
 * Holds a shared token and expiry time. refreshExpiry sets the expiry to the current time plus the
 * configured timeout.
 */
package app.diagnostics

import io.FeatureFlags
import javax.inject.Inject
import javax.inject.Singleton
import common.TimeProvider

@Singleton
internal class SessionStore @Inject constructor(
    val timeProvider: TimeProvider,
    private val sdkConfig: FeatureFlags
) {
    var token: String? = null
    var expiresAt: Long = Long.MIN_VALUE

    fun refreshExpiry() {
        expiresAt = timeProvider.currentTimeMillis() + sdkConfig.timeoutMillis
    }
}
