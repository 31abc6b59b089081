package com.drabevia.android.taximagic.repository

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.NearbyAirportsResponse
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.SearchNearbyUseCase

/**
 * Repository for managing location-related data.
 * Handles fetching and caching of airports and recent locations.
 */
class LocationDataRepository {
    
    private val recentLocations = mutableListOf<CurbLocation>()
    private var lastPointForRecentLocation: LatLng? = null
    
    private var lastPointForAirports: LatLng? = null
    private val airports = mutableListOf<NearbyAirportsResponse>()

    /**
     * Clear all cached location data
     */
    fun clearCache() {
        recentLocations.clear()
        lastPointForRecentLocation = null
        lastPointForAirports = null
        airports.clear()
    }

    /**
     * Fetch recent locations for a given point.
     * Uses cached data if the point hasn't changed.
     */
    suspend fun fetchRecentLocations(point: LatLng): RequestResult<List<CurbLocation>> {
        // Cached data is only served when the point is equal and the list is non-empty, so an
        // empty result is fetched again on every call for the same point.
        if (lastPointForRecentLocation == point && recentLocations.isNotEmpty()) {
            return RequestResult.Success(recentLocations)
        }

        // The point is recorded and the list cleared before the request, so a failed call leaves
        // an empty cache and the next call with the same point retries.
        lastPointForRecentLocation = point
        recentLocations.clear()

        val result = AppDependencies.networkApi.fetchUserLocationSuggestions(
            point.latitude,
            point.longitude,
        )

        if (result is RequestResult.Success) {
            // Null suggestions are dropped; a null suggestion list still gives a Success with an
            // empty list.
            result.data?.userLocationSuggestions?.let { recentLocations.addAll(it.filterNotNull()) }
            return RequestResult.Success(recentLocations)
        }

        // Any non-success result is converted with toServerError rather than passed through as is.
        return RequestResult.ServerError(result.title, result.message, result.code)
    }

    /**
     * Fetch nearby airports for a given point.
     * Uses cached data if the point hasn't changed.
     */
    suspend fun fetchNearbyAirports(point: LatLng): RequestResult<List<NearbyAirportsResponse>> {
        // Same rule as recent locations: an empty airport list never counts as cached.
        if (lastPointForAirports == point && airports.isNotEmpty()) {
            return RequestResult.Success(airports)
        }

        // Cleared before the search so a failure leaves nothing cached for this point.
        lastPointForAirports = point
        airports.clear()

        val result = SearchNearbyUseCase(point).searchNearby()

        if (result is RequestResult.Success) {
            (result.data as List<NearbyAirportsResponse>?)?.let { airports.addAll(it) }
            return RequestResult.Success(airports)
        }

        return RequestResult.ServerError(result.title, result.message, result.code)
    }
}
