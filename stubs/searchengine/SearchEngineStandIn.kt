// Stand-in for the Mapbox Search SDK's search engine set-up (not served by Maven Central), under the names the code uses: called members only.
package searchengine

import analytics.SearchAnalyticsService
import callbacks.CompositeTaskCallback
import com.mapbox.common.Cancelable
import com.mapbox.common.location.LocationProvider
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.search.internal.bindgen.ApiType
import com.mapbox.search.internal.bindgen.SearchEngine
import com.mapbox.search.internal.bindgen.UserActivityReporter
import datastore.StoredDataProvider
import tasks.CancelableTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executor

/** The search API an engine talks to. */
enum class SearchApiType { GEOCODING, SBS, SEARCH_BOX }

object ApiTypeMapper {
    @JvmStatic
    fun toCoreApiType(apiType: SearchApiType): ApiType = when (apiType) {
        SearchApiType.GEOCODING -> ApiType.GEOCODING
        SearchApiType.SBS -> ApiType.SBS
        SearchApiType.SEARCH_BOX -> ApiType.SEARCH_BOX
    }
}

/**
 * Engine settings; [defaults] marks options that were given (0: all defaults). The default
 * endpoint is the API's own (null) and the default location provider is the device's.
 */
class EngineSettings(val defaults: Int) {
    val geocodingEndpoint: String? = null
    val locationProvider: LocationProvider? =
        LocationServiceFactory.getOrCreate().getDeviceLocationProvider(null).value
}

/** A search engine of one API type. */
interface PlaceSearchEngine {
    val apiType: SearchApiType
    val settings: EngineSettings
}

class DefaultSearchEngine(
    override val apiType: SearchApiType,
    override val settings: EngineSettings,
    val analyticsService: SearchAnalyticsService,
    val coreEngine: SearchEngine,
    val activityReporter: UserActivityReporter,
    val historyDataProvider: StoredDataProvider,
    val requestContextProvider: () -> SearchRequestContext,
    val resultFactory: SearchResultFactory,
    val dataProvidersRegistry: DataProvidersRegistry,
) : PlaceSearchEngine

/** The id and start time of one search request. */
class SearchRequestContext(val requestId: String, val startedAt: String)

/** Makes search results, looking user records up in the data providers registry. */
class SearchResultFactory(val dataProvidersRegistry: DataProvidersRegistry)

/** The search user layer a data provider's records are indexed in. */
class UserLayer(val name: String)

/** The layer engine created when a data provider is registered. */
class LayerEngine(val userLayer: UserLayer)

class ProviderRegistration(val dataProvider: StoredDataProvider, val layerEngine: LayerEngine)

/** Which data providers are registered, and which of them are attached to which core engine. */
class RegistryState {
    val registeredProviders = HashMap<String, ProviderRegistration>()
    val engineProviders = HashMap<SearchEngine, MutableSet<String>>()

    fun addProvider(dataProvider: StoredDataProvider, coreEngine: SearchEngine) {
        engineProviders.getOrPut(coreEngine) { LinkedHashSet() }.add(dataProvider.dataProviderName)
    }
}

/** Registers a data provider: creates its user layer, then tells the callback. */
class ProviderRegistrar {
    fun register(dataProvider: StoredDataProvider, callback: RegistrationCallback): Cancelable {
        val task = CancelableTask<ProviderRegistration>(null)
        val registration = ProviderRegistration(dataProvider, LayerEngine(UserLayer(dataProvider.dataProviderName)))
        task.complete(registration)
        callback.onSuccess(registration)
        return task
    }
}

class DataProvidersRegistry {
    val state = RegistryState()
    val registrar = ProviderRegistrar()
}

/** Ends a registration: records the provider, attaches its layer to the engine, ends the task. */
class RegistrationCallback(
    private val task: CancelableTask<Any>,
    private val registry: DataProvidersRegistry,
    private val executor: Executor,
    private val dataProvider: StoredDataProvider,
    private val coreEngine: SearchEngine,
    private val compositeCallback: CompositeTaskCallback,
) {
    fun onSuccess(registration: ProviderRegistration) {
        if (task.isCancelled) return
        synchronized(registry) {
            registry.state.registeredProviders[dataProvider.dataProviderName] = registration
            registry.state.addProvider(dataProvider, coreEngine)
            coreEngine.addUserLayer(registration.layerEngine.userLayer)
        }
        task.complete(registration)
        executor.execute(RegistrationCompleteRunnable(compositeCallback))
    }
}

/** Tells the composite callback that a provider which was already attached is done. */
class ProviderRegisteredRunnable(
    private val compositeCallback: CompositeTaskCallback,
    private val dataProvider: StoredDataProvider,
) : Runnable {
    override fun run() = compositeCallback.onChildDone(null)
}

/** Tells the composite callback that a registration finished. */
class RegistrationCompleteRunnable(private val compositeCallback: CompositeTaskCallback) : Runnable {
    override fun run() = compositeCallback.onChildDone(null)
}

/** The SDK's own data providers: search history and favorites. */
class InternalSdk private constructor() {
    val primaryDataProvider = StoredDataProvider("mapbox-search-history")
    val secondaryDataProvider = StoredDataProvider("mapbox-search-favorites")

    companion object {
        @JvmField
        val INTERNAL_INSTANCE = InternalSdk()
    }
}

/** Services shared by every engine of the process. */
object SearchServices {
    val uuidProvider: () -> String = { UUID.randomUUID().toString() }

    val formattedTimeProvider: () -> String = {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
    }

    val searchRequestContextProvider: () -> SearchRequestContext =
        { SearchRequestContext(uuidProvider(), formattedTimeProvider()) }

    val indexableDataProvidersRegistry = DataProvidersRegistry()

    val searchResultFactory = SearchResultFactory(indexableDataProvidersRegistry)
}
