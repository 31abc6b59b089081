/*
 * Builds a new TimeoutTimer on each get() from a Logger2 and an
 * app.timer.CoroutineContextProvider, both pulled from the injected providers at call time rather
 * than at construction.
 */
package app.di2

import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import app.timer.TimeoutTimer

/**
 * Provides the timeout timer built from the logger and the coroutine context
 */
class CoroutineContextProvider(moduleProvider: MatchHolder, loggerWrapperProvider: Provider<*>, coroutineContextProvider: Provider<*>) : Factory {
    val loggerWrapperProvider = loggerWrapperProvider
    val coroutineContextProvider = coroutineContextProvider
    override fun get(): Any {
        val loggerWrapper = loggerWrapperProvider.get() as Logger2
        // Fully qualified because this class has the same simple name, CoroutineContextProvider.
        val configurationProvider = coroutineContextProvider.get() as app.timer.CoroutineContextProvider
        return TimeoutTimer(loggerWrapper, configurationProvider)
    }
}
