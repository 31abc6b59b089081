/*
 * Fetches the list of ConfigOption entries, with no parameters, in one blocking call.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ConfigOption
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ConfigOptionsFetch : NoRetryClientServiceWorker<List<ConfigOption>>() {

    override fun performRequest(): Response<List<ConfigOption>>? {
        // Returns null rather than throwing when no service instance is available.
        return AppDependencies.getCsService()?.listConfigOptions()?.execute()
    }
}
