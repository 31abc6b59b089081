/*
 * Yields an SdkVersionRequestFetcher on each get call, with the logger from the
 * ApplicationContextProvider and the sdkInfoRepository from the SharedPreferencesProvider.
 */
package di

import app.di2.SharedPreferencesProvider
import inject.Factory
import sdk.request.SdkVersionRequestFetcher

internal class MetadataUseCaseProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val metadataRepositoryProvider: SharedPreferencesProvider
) : Factory<SdkVersionRequestFetcher> {
    override fun get(): SdkVersionRequestFetcher =
        SdkVersionRequestFetcher(
          logger = loggerProvider.get(),
          sdkInfoRepository = metadataRepositoryProvider.get()
        )
}
