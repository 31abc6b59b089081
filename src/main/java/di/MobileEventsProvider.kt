package di

import valdabex.CardSchemeRepository
import inject.Factory
import dagger.internal.Provider
import app.events.MobileEventsManager2

/**
 * Provides an instance of [CardSchemeRepository].
 *
 * This provider implements the [Factory] interface for dependency injection,
 * ensuring that a new instance of [CardSchemeRepository] is created every time
 * it is requested.
 *
 * Dependencies:
 * - Logger
 * - EncoderDecoder
 * - Preferences
 * - MobileEventsManager2
 */
internal class MobileEventsProvider(
        module: Creative2,
        private val loggerProvider: ApplicationContextProvider,
        private val encoderDecoderProvider: SettingsProvider,
        private val preferencesProvider: LoggerProvider,
        private val mobileEventsManagerProvider: Provider<MobileEventsManager2>
) : Factory<CardSchemeRepository> {

    /**
     * Creates and returns a new instance of [CardSchemeRepository]
     * with all required dependencies properly injected.
     */
    override fun get(): CardSchemeRepository = CardSchemeRepository(
            logger = loggerProvider.get(),
            encoderDecoder = encoderDecoderProvider.get(),
            preferences = preferencesProvider.get(),
            mobileEventsManager = mobileEventsManagerProvider.get()
    )
}
