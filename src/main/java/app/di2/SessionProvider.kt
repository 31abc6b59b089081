/*
 * Builds a LastLocationProvider from the app provider and the logger wrapper, resolving both on
 * each get() call, so every call returns a new instance.
 */
package app.di2

import app.core.AppProvider2
import location.LastLocationProvider
import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import app.source.AppProviderSource

/**
 * Provides the last location provider
 */
class SessionProvider(module: MatchHolder, val appProviderForSessionProvider: AppProviderSource, val appLoggerWrapperForSessionProvider: Provider<*>) : Factory {
    override fun get(): Any {
        // The app source's untyped result must be an AppProvider2, or the cast throws.
        val appProvider = appProviderForSessionProvider.get() as AppProvider2
        val loggerWrapper = appLoggerWrapperForSessionProvider.get() as Logger2
        return LastLocationProvider(appProvider, loggerWrapper)
    }
}
