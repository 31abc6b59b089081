/*
 * Assembles a TransactionsManager from eleven injected collaborators on every get call, building
 * nothing beyond that final object. It shares several source types with ChallengeManagerProvider:
 * the ScheduledTaskProvider, WorkerProvider, EventProvider and SettingsProvider, the LedgerWriter
 * storage and MobileEventsManager2. It adds a ChallengeSession, a cache store, a
 * ChallengeDataRepository and CardSchemeStorage.
 */
package di

import app.events.MobileEventsManager2
import valdabex.CardSchemeStorage
import valdabex.LedgerWriter
import challenge.ChallengeSession
import com.garsatia.core.transaction.TransactionsManager
import inject.Factory
import dagger.internal.Provider
import sdk.datastore.ChallengeDataRepository

/**
 * Some parameter names differ from the arguments they feed: intentManagerProvider, a TaskProvider,
 * supplies cacheStore, and dataStoreManagerProvider supplies challengeDataRepository.
 */
internal class TransactionsManagerProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val rsaEncryptionProvider: ScheduledTaskProvider,
    private val ecEncryptionProvider: WorkerProvider,
    private val challengeManagerProvider: Provider<ChallengeSession>,
    private val coroutineContextProvider: EventProvider,
    private val encoderDecoderProvider: SettingsProvider,
    private val intentManagerProvider: TaskProvider,
    private val dataStoreManagerProvider: Provider<ChallengeDataRepository>,
    private val metadataStorageProvider: Provider<CardSchemeStorage>,
    private val sdkVersionMetadataStorageProvider: Provider<LedgerWriter>,
    private val mobileEventsManagerProvider: Provider<MobileEventsManager2>
) : Factory<TransactionsManager> {
    /**
     * The provider get calls run in the written argument order, from logger through
     * mobileEventsManager.
     */
    override fun get(): TransactionsManager =
        TransactionsManager(
            logger = loggerProvider.get(),
            rsaEncryption = rsaEncryptionProvider.get(),
            ecEncryption = ecEncryptionProvider.get(),
            challengeManager = challengeManagerProvider.get(),
            coroutineContext = coroutineContextProvider.get(),
            encoderDecoder = encoderDecoderProvider.get(),
            cacheStore = intentManagerProvider.get(),
            challengeDataRepository = dataStoreManagerProvider.get(),
            cardSchemeStorage = metadataStorageProvider.get(),
            sdkVersionMetadataStorage = sdkVersionMetadataStorageProvider.get(),
            mobileEventsManager = mobileEventsManagerProvider.get()
        )
}
