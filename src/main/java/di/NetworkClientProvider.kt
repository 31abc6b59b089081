/*
 * Builds a JoseRequestRepository on each get call from two separate sources, a NetworkProvider as
 * jsonRetrofit and an ErrorReporterProvider as joseRetrofit, plus a logger from the
 * ApplicationContextProvider.
 */
package di

import inject.Factory
import network.api.JoseRequestRepository

internal class NetworkClientProvider(
        module: Creative2,
        private val jsonRetrofitProvider: NetworkProvider,
        private val joseRetrofitProvider: ErrorReporterProvider,
        private val loggerProvider: ApplicationContextProvider
) : Factory<JoseRequestRepository> {
    override fun get(): JoseRequestRepository =
        JoseRequestRepository(
            jsonRetrofit = jsonRetrofitProvider.get(),
            joseRetrofit = joseRetrofitProvider.get(),
            logger = loggerProvider.get()
        )
}
