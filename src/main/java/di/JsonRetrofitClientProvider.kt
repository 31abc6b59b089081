/*
 * Wraps the value from an ApiProvider into a new MobileEventRepository, as its jsonRetrofit, on
 * every get call.
 */
package di

import inject.Factory
import network.api.MobileEventRepository

internal class JsonRetrofitClientProvider(
    module: Creative2,
    private val jsonRetrofitProvider: ApiProvider
) : Factory<MobileEventRepository> {

    override fun get(): MobileEventRepository =
        MobileEventRepository(
            jsonRetrofit = jsonRetrofitProvider.get()
        )
}
