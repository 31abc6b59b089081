/*
 * Wraps the logger wrapper resolved on each get() call into a new CoreLogger; the provider must
 * yield a Logger2 or the cast throws.
 */
package app.di2

import app.logging.CoreLogger
import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider

/**
 * Provides the core logger
 */
class CoreLoggingProvider(
    moduleProvider: MatchHolder,
    val appLoggerWrapper: Provider<*>
) : Factory {
    override fun get(): Any {
        val loggerWrapper = appLoggerWrapper.get() as Logger2
        return CoreLogger(loggerWrapper)
    }
}
