package di

import app.events.MobileEventsManager2
import app.integrity.ThreatDetector
import app.util3.PermissionsManager
import com.garsatia.core.deviceinfo.DeviceInfoCollector
import inject.Factory
import dagger.internal.Provider

/**
 * Provider class responsible for creating DeviceInfoCollector instances.
 * A new instance is created on every request.
 */
internal class DeviceInfoCollectorProvider(
        module: Creative2, // Dependency Injection module
        private val appProviderProvider: CryptoProvider,
        private val loggerProvider: ApplicationContextProvider,
        private val encoderDecoderProvider: SettingsProvider,
        private val locationsManagerProvider: EventTrackerProvider,
        private val securityManagerProvider: Provider<ThreatDetector>,
        private val coroutineContextProvider: EventProvider,
        private val connectivityManagerProvider: ConnectivityProvider,
        private val permissionsManagerProvider: Provider<PermissionsManager>,
        private val mobileEventsManagerProvider: Provider<MobileEventsManager2>
) : Factory<DeviceInfoCollector> {
    /**
     * Creates and returns a new instance of DeviceInfoCollector.
     * Gathers all required dependencies from their respective providers:
     * - App provider
     * - Logger
     * - Encoder/Decoder
     * - Location manager
     * - Security manager
     * - Coroutine context
     * - Connectivity manager
     * - Permissions manager
     * - Mobile events manager
     */
    override fun get(): DeviceInfoCollector = DeviceInfoCollector(
            appProvider = appProviderProvider.get(),
            logger = loggerProvider.get(),
            encoderDecoder = encoderDecoderProvider.get(),
            locationsManager = locationsManagerProvider.get(),
            securityManager = securityManagerProvider.get(),
            coroutineContext = coroutineContextProvider.get(),
            connectivityManager = connectivityManagerProvider.get(),
            permissionsManager = permissionsManagerProvider.get(),
            mobileEventsManager = mobileEventsManagerProvider.get()
    )
}
