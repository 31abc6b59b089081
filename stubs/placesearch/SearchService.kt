// Stand-in for the Mapbox Search SDK's search engine (not served by Maven Central), under the names the code uses: called members only.
package placesearch

import com.mapbox.search.internal.bindgen.SearchEngine
import com.mapbox.search.internal.bindgen.UserActivityReporter
import search.results.SearchSessionCache
import searchdata.SearchDataSource
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The core engine with the stores and the executor its requests run on. */
class SearchEngineWrapper(
    val coreEngine: SearchEngine,
    val dataSource: SearchDataSource,
    val sessionCache: SearchSessionCache,
    val executor: ExecutorService,
)

/** The search service the app is handed: an engine and the reporter of user activity. */
class SearchService(
    val engine: SearchEngineWrapper,
    val activityReporter: UserActivityReporter,
) {
    companion object {
        /** One background thread, shared by all services, that search requests run on. */
        @JvmStatic
        val defaultExecutor: ExecutorService by lazy {
            Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "SearchEngine executor").apply { isDaemon = true } }
        }
    }
}
