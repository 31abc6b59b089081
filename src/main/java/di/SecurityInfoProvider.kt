package di

import app.integrity.SoftwareThreatDetector
import inject.Factory

/**
 * Provides SoftwareThreatDetector instance for dependency injection.
 * Implements Factory interface to create and provide SoftwareThreatDetector instances.
 */
internal class SecurityInfoProvider(
        module: Creative2,
        private val appProviderProvider: CryptoProvider,
        private val loggerProvider: ApplicationContextProvider,
        private val preferencesProvider: LoggerProvider,
        private val rootCheckerProvider: RootCheckerProvider
) : Factory<SoftwareThreatDetector> {
    /**
     * Creates and returns a new instance of SoftwareThreatDetector.
     * Retrieves the app provider, logger, preferences and root checker
     * from their respective providers.
     */
    override fun get(): SoftwareThreatDetector = SoftwareThreatDetector(
            appProvider = appProviderProvider.get(),
            logger = loggerProvider.get(),
            preferences = preferencesProvider.get(),
            rootChecker = rootCheckerProvider.get()
    )
}
