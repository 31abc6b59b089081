/*
 * Builds a RetryWorkScheduler on each get call from three package providers: the
 * ApplicationContextProvider as logger, the CryptoProvider as appProvider and the SettingsProvider
 * as encoderDecoder.
 */
package di

import app.events.RetryWorkScheduler
import inject.Factory

internal class DeviceInfoProvider2(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val appProviderProvider: CryptoProvider,
    private val encodeDecoderProvider: SettingsProvider
) : Factory<RetryWorkScheduler> {
    override fun get(): RetryWorkScheduler =
        RetryWorkScheduler(
          logger = loggerProvider.get(),
          appProvider = appProviderProvider.get(),
          encoderDecoder = encodeDecoderProvider.get()
        )
}
