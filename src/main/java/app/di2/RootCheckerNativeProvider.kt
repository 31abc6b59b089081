/*
 * Builds a RootCheckerNative on each get() call around the logger wrapper resolved at that moment,
 * so every call returns a new instance.
 */
package app.di2

import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNative

/**
 * Provides the native root checker wrapper
 */
class RootCheckerNativeProvider(module: MatchHolder, val appLoggerWrapperProvider: Provider<*>) : Factory {
    override fun get(): Any {
        val loggerWrapper = appLoggerWrapperProvider.get() as Logger2
        return RootCheckerNative(loggerWrapper)
    }
}
