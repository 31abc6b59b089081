/*
 * Creates an SdkMetadataRequestFetcher on each get call. Its sdkInfoRepository is whatever the
 * SharedPreferencesProvider returns, and its logger comes from the ApplicationContextProvider.
 */
package di

import app.di2.SharedPreferencesProvider
import inject.Factory
import sdk.request.SdkMetadataRequestFetcher

internal class MetadataStorageUseCaseProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val metadataRepositoryProvider: SharedPreferencesProvider
) : Factory<SdkMetadataRequestFetcher> {
    override fun get(): SdkMetadataRequestFetcher =
        SdkMetadataRequestFetcher(
          logger = loggerProvider.get(),
          sdkInfoRepository = metadataRepositoryProvider.get()
        )
}
