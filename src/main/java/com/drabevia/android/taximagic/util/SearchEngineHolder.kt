/*
 * Builds a geocoding place search engine once per holder and registers two data providers with its
 * core engine. The init block wires a core SearchEngine from engine options and a location
 * provider, builds an analytics service on a shared events service, and wraps everything in a
 * DefaultSearchEngine. It then attaches the primary and secondary data providers through a local
 * helper before publishing the engine in searchEngine. Registration results reach the main-thread
 * executor through one composite callback whose parent task collects each registration task.
 * placeAutocomplete is created by SearchServiceFactory on first access.
 */
package com.drabevia.android.taximagic.util

import android.app.Application
import com.google.gson.Gson
import com.mapbox.common.EventsServerOptions
import com.mapbox.common.EventsService
import com.mapbox.common.SdkInformation
import com.mapbox.search.base.BaseSearchSdkInitializerImpl
import com.mapbox.search.internal.bindgen.EngineOptions
import com.mapbox.search.internal.bindgen.SearchEngine
import com.mapbox.search.internal.bindgen.UserActivityReporter
import analytics.EventsJsonParser
import analytics.SearchAnalyticsService
import analytics.SearchEventsFactory
import callbacks.CompositeTaskCallback
import datastore.StoredDataProvider
import location2.SearchLocationProvider
import searchbase.NoOpCompletionCallback
import searchengine.ApiTypeMapper
import searchengine.DefaultSearchEngine
import searchengine.EngineSettings
import searchengine.InternalSdk
import searchengine.PlaceSearchEngine
import searchengine.ProviderRegisteredRunnable
import searchengine.RegistrationCallback
import searchengine.RegistrationCompleteRunnable
import searchengine.SearchApiType
import searchengine.SearchServices
import tasks.CancelableTask
import workers.MainThreadWorkers
import app.util2.AppUtils

class SearchEngineHolder {

    val placeAutocomplete by lazy(SearchServiceFactory())

    val searchEngine: PlaceSearchEngine

    init {
        val apiType = SearchApiType.GEOCODING
        val settings = EngineSettings(0)
        val executor = MainThreadWorkers.worker.mainExecutor
        val callback = NoOpCompletionCallback<Unit>()

        // apiType is fixed to GEOCODING just above, so the geocoding endpoint is always used; any
        // other type would pass a null endpoint.
        val geocodingEndpoint = when (apiType) {
            SearchApiType.GEOCODING -> settings.geocodingEndpoint
            else -> null
        }

        // The core engine takes the configured provider as is when it already has the core type
        val locationProvider = settings.locationProvider
        val coreLocationProvider: com.mapbox.search.internal.bindgen.LocationProvider =
            if (locationProvider is com.mapbox.search.internal.bindgen.LocationProvider) {
                locationProvider
            } else {
                // The cast throws if the initializer's appContext is not an Application.
                val application = BaseSearchSdkInitializerImpl.appContext as Application
                SearchLocationProvider(
                    application,
                    locationProvider,
                )
            }

        val engineOptions = EngineOptions(
            geocodingEndpoint,
            ApiTypeMapper.toCoreApiType(apiType),
            SdkInformation("search-sdk-android", "2.14.0", "com.mapbox.search"),
            null,
            null,
        )
        // This one coreEngine instance is shared by the events factory, DefaultSearchEngine and
        // every provider registration below.
        val coreEngine = SearchEngine(engineOptions, coreLocationProvider)

        val jsonParser = EventsJsonParser()
        Gson()
        val eventsFactory = SearchEventsFactory(
            SearchServices.uuidProvider,
            coreEngine,
            jsonParser,
            SearchServices.formattedTimeProvider,
        )
        val eventsService = EventsService.getOrCreate(
            EventsServerOptions(SdkInformation("search-sdk-android", "2.14.0", "com.mapbox.search"), null)
        )
        // Analytics gets the configured location provider, not the core wrapper built above.
        val analyticsService = SearchAnalyticsService(
            eventsService,
            jsonParser,
            eventsFactory,
            settings.locationProvider,
        )

        val reporter: UserActivityReporter = AppUtils.createUserActivityReporter()
        val primaryDataProvider = InternalSdk.INTERNAL_INSTANCE.primaryDataProvider
        val requestContextProvider = SearchServices.searchRequestContextProvider
        val resultFactory = SearchServices.searchResultFactory
        val registry = SearchServices.indexableDataProvidersRegistry
        val engine = DefaultSearchEngine(
            apiType,
            settings,
            analyticsService,
            coreEngine,
            reporter,
            primaryDataProvider,
            requestContextProvider,
            resultFactory,
            registry,
        )
        val compositeCallback = CompositeTaskCallback(executor, callback)

        // Attaches the provider's user layer to the core engine unless it is already attached
        fun registerDataProvider(dataProvider: StoredDataProvider) {
            // Holding the registry lock makes the check and the state change one step, so two
            // calls of this helper cannot both pass the check and add the same name.
            val task: CancelableTask<Any> = synchronized(registry) {
                val attachedNames = registry.state.engineProviders[coreEngine]
                // Case one: the name is already attached to this core engine, so only
                // ProviderRegisteredRunnable is posted and a completed task is returned.
                if (attachedNames != null && attachedNames.contains(dataProvider.dataProviderName)) {
                    executor.execute(ProviderRegisteredRunnable(compositeCallback, dataProvider))
                    CancelableTask.COMPLETED
                } else {
                    // Case two: the provider is registered but not on this engine, so its layer
                    // engine's user layer is added directly.
                    val registration = registry.state.registeredProviders[dataProvider.dataProviderName]
                    if (registration != null) {
                        registry.state.addProvider(dataProvider, coreEngine)
                        coreEngine.addUserLayer(registration.layerEngine.userLayer)
                        executor.execute(RegistrationCompleteRunnable(compositeCallback))
                        CancelableTask.COMPLETED
                    } else {
                        // Case three: the provider is not registered at all, so the registrar runs
                        // and this pending task is returned, with RegistrationCallback given the
                        // task, registry, executor, provider, engine and composite callback.
                        val pendingTask = CancelableTask<Any>(null)
                        pendingTask.attach(
                            registry.registrar.register(
                                dataProvider,
                                RegistrationCallback(
                                    pendingTask,
                                    registry,
                                    executor,
                                    dataProvider,
                                    coreEngine,
                                    compositeCallback,
                                ),
                            )
                        )
                        pendingTask
                    }
                }
            }
            // Every path yields a task, which is attached to the composite callback's parent task
            // and kept among its children.
            compositeCallback.parentTask.attach(task)
            compositeCallback.childTasks.add(task)
        }

        // Primary first, then secondary; both run during init, before searchEngine is assigned.
        registerDataProvider(InternalSdk.INTERNAL_INSTANCE.primaryDataProvider)
        registerDataProvider(InternalSdk.INTERNAL_INSTANCE.secondaryDataProvider)

        searchEngine = engine
    }
}
