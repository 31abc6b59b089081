/*
 * Assembles a new search service on each invocation. A device location provider and the search
 * SDK's application context feed a SEARCH_BOX engine. The engine is wrapped with history and
 * result stores, a session cache and the default executor, then paired with a user activity
 * reporter.
 */
package com.drabevia.android.taximagic.util

import android.app.Application
import android.content.Context
import com.mapbox.common.SdkInformation
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.search.base.BaseSearchSdkInitializerImpl
import com.mapbox.search.internal.bindgen.ApiType
import com.mapbox.search.internal.bindgen.EngineOptions
import com.mapbox.search.internal.bindgen.SearchEngine
import location2.SearchEngineCallbacks
import location2.SearchLocationProvider
import placesearch.SearchEngineWrapper
import placesearch.SearchService
import searchdata.SearchDataSource
import app.errors.SearchHistoryStore
import searchrequest.SearchRequestFactory
import searchresults.SearchResultStore
import search.results.SearchSessionCache
import app.util2.AppUtils

class SearchServiceFactory: Function0<SearchService> {
    override fun invoke(): SearchService {
        val locationProvider = LocationServiceFactory.getOrCreate()
            .getDeviceLocationProvider(null)
            .value

        val directedAppContext: Context = BaseSearchSdkInitializerImpl.appContext
        // The SDK's stored context is cast to Application, so invocation throws if it is any other
        // kind of Context.
        val application = directedAppContext as Application

        // Only the API type and SDK identity are set here; the other engine options are left null.
        val engineOptions = EngineOptions(
            null,
            ApiType.SEARCH_BOX,
            SdkInformation(
                "search-sdk-android",
                "2.14.0",
                "com.mapbox.search"
            ),
            null,
            null
        )
        val searchEngine = SearchEngine(
            engineOptions,
            SearchEngineCallbacks(
                SearchLocationProvider(
                    application,
                    locationProvider
                ),
                null
            )
        )
        // The history and result stores are built on the same application, and the session cache
        // starts from the default request settings.
        val searchEngineWrapper = SearchEngineWrapper(
            searchEngine,
            SearchDataSource(SearchHistoryStore(application), SearchResultStore(application)),
            SearchSessionCache(SearchRequestFactory.SearchRequestDefaults),
            SearchService.defaultExecutor
        )
        val searchService = SearchService(searchEngineWrapper, AppUtils.createUserActivityReporter())
        return searchService
    }

}
