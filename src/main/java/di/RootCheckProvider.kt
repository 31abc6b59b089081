package di

import app.events.MobileEventsManager2
import valdabex.SdkVersionMetadataStorage
import inject.Factory
import dagger.internal.Provider

/**
 * Provides an instance of [SdkVersionMetadataStorage].
 *
 * This provider implements the [Factory] interface for dependency injection,
 * ensuring that a new instance of [SdkVersionMetadataStorage] is created every time
 * it is requested.
 *
 * Dependencies:
 * - Logger
 * - EncoderDecoder
 * - Preferences
 * - RootCheckerNative2
 * - MobileEventsManager2
 */
internal class RootCheckProvider(
        module: Creative2,
        private val loggerProvider: ApplicationContextProvider,
        private val encoderDecoderProvider: SettingsProvider,
        private val preferencesProvider: LoggerProvider,
        private val rootCheckerNativeProvider: StorageProvider,
        private val mobileEventsManagerProvider: Provider<MobileEventsManager2>
) : Factory<SdkVersionMetadataStorage> {

    /**
     * Creates and returns a new instance of [SdkVersionMetadataStorage]
     * with all required dependencies properly injected.
     */
    override fun get(): SdkVersionMetadataStorage = SdkVersionMetadataStorage(
            logger = loggerProvider.get(),
            encoderDecoder = encoderDecoderProvider.get(),
            preferences = preferencesProvider.get(),
            rootCheckerNative = rootCheckerNativeProvider.get(),
            mobileEventsManager = mobileEventsManagerProvider.get()
    )
}
