package di

import app.events.MobileEventsManager2
import app.keys.MetadataRepositoryImpl
import valdabex.CardSchemeStorage
import valdabex.LedgerWriter
import inject.Factory
import dagger.internal.Provider
import sdk.request.SdkMetadataRequestFetcher
import sdk.request.SdkVersionRequestFetcher

/**
 * Provides an instance of MetadataRepositoryImpl.
 *
 * Dependencies:
 * - Logger
 * - AssetsFilesLoader
 * - KeysLoader
 * - CoroutineContextProvider
 * - EncoderDecoder
 * - Metadata and SDK version request fetchers
 * - RootCheckerNative2
 * - Card scheme and SDK version metadata storages
 * - MobileEventsManager2
 */
internal class AssetsRootCheckerProvider(
  module: Creative2,
  private val loggerProvider: ApplicationContextProvider,
  private val assetsFilesLoaderProvider: SessionProvider,
  private val keysLoaderProvider: DeviceProvider,
  private val coroutineContextProvider: EventProvider,
  private val encoderDecoderProvider: SettingsProvider,
  private val metadataUseCaseProvider: Provider<SdkMetadataRequestFetcher>,
  private val sdkVersionUseCaseProvider: Provider<SdkVersionRequestFetcher>,
  private val rootCheckerNativeProvider: StorageProvider,
  private val metadataStorageProvider: Provider<CardSchemeStorage>,
  private val sdkVersionMetadataStorageProvider: Provider<LedgerWriter>,
  private val mobileEventsManagerProvider: Provider<MobileEventsManager2>
) : Factory<MetadataRepositoryImpl> {
    /**
     * Creates and returns a new instance of MetadataRepositoryImpl
     * with all required dependencies properly injected.
     */
    override fun get(): MetadataRepositoryImpl =
        MetadataRepositoryImpl(
            logger = loggerProvider.get(),
            assetsFilesLoader = assetsFilesLoaderProvider.get(),
            keysLoader = keysLoaderProvider.get(),
          coroutineContext = coroutineContextProvider.get(),
            encoderDecoder = encoderDecoderProvider.get(),
            metadataUseCase = metadataUseCaseProvider.get(),
            sdkVersionUseCase = sdkVersionUseCaseProvider.get(),
            rootCheckerNative = rootCheckerNativeProvider.get(),
          cardSchemeMetadataStorage = metadataStorageProvider.get(),
          sdkVersionMetadataStorage = sdkVersionMetadataStorageProvider.get(),
            mobileEventsManager = mobileEventsManagerProvider.get()
    )
}
