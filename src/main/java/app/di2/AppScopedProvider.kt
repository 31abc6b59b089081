package app.di2

import app.logging.Logger2
import app.provider.ApplicationHolder
import app.provider.Factory
import dagger.internal.Provider
import app.setup.LoggerHolder

/**
 * Provides the logger holder for the application
 * @param applicationHolder the application context
 * @param appLoggerWrapperProvider the wrapped logger provider
 */
class AppScopedProvider(moduleProvider: MatchHolder, val applicationHolder: ApplicationHolder, val appLoggerWrapperProvider: Provider<*>) : Factory {
    /**
     * The application is read from the holder on every call, so the holder must be filled before
     * the first get(). Each call creates a new LoggerHolder.
     */
    override fun get(): Any {
        val application = applicationHolder.application
        val loggerWrapper = appLoggerWrapperProvider.get() as Logger2
        return LoggerHolder(application, loggerWrapper)
    }
}
