package core

import java.util.UUID

/**
 * The id provider a built [AnalyticsConfig] falls back to: a new random UUID for each call.
 */
class DefaultIdProvider : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()
}
