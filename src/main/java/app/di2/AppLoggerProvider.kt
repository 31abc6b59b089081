/*
 * Builds a fresh AppLogger on every get() from the app provider and logger wrapper resolved
 * through its two sources.
 */
package app.di2

import app.core.AppProvider2
import app.logging.AppLogger
import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import app.source.AppProviderSource

/**
 * Provides the app logger
 */
class AppLoggerProvider(module: MatchHolder,
                        val appProviderProvider: AppProviderSource,
                        val loggerWrapperProvider: Provider<*>) : Factory {
    override fun get(): Any {
        // Sources return untyped values, so a source that yields another type fails at these casts
        // with a ClassCastException.
        val appProvider = appProviderProvider.get() as AppProvider2
        val loggerWrapper = loggerWrapperProvider.get() as Logger2
        return AppLogger(appProvider, loggerWrapper)
    }
}
