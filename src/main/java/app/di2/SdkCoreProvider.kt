/*
 * Assembles a ThreeDS2ServiceSDKCore from four dependencies: a logger, the app provider, a
 * CacheStore and a native root checker. Each is resolved from its source in that order on every
 * get() call.
 */
package app.di2

import app.cache.CacheStore
import app.core.AppProvider2
import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import app.root.RootCheckerNative2
import app.root.ThreeDS2ServiceSDKCore
import app.source.AppProviderSource

/**
 * Provides the SDK core instance.
 */
class SdkCoreProvider(
    coreModule: MatchHolder,
    val appLogger : Provider<*>,
    val appProviderProvider: AppProviderSource,
    val tdsServerPbkProvider: Provider<*>,
    val rootDetectorNativeProvider: Provider<*>
) : Factory {

    override fun get(): Any {
        val loggerForProvider = appLogger.get() as Logger2
        val appProvider = appProviderProvider.get() as AppProvider2
        // The value from tdsServerPbkProvider must be a CacheStore; it is passed as the third
        // constructor argument.
        val tdsServerPbr = tdsServerPbkProvider.get() as CacheStore
        val rootDetectorNative = rootDetectorNativeProvider.get() as RootCheckerNative2
        return ThreeDS2ServiceSDKCore(
            loggerForProvider, appProvider, tdsServerPbr, rootDetectorNative
        )
    }
}
