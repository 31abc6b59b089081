/*
 * Fetches airports near the given coordinates and keeps at most SEARCH_MAX_COUNT of them,
 * returning failures through toServerError.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult

class SearchNearbyUseCase(private val latLng: LatLng) {
  private companion object {
    const val SEARCH_MAX_COUNT = 3
  }

  suspend fun searchNearby(): RequestResult<out Any?> {
    val networkApi = AppDependencies.networkApi
    return networkApi.fetchNearbyAirports(latLng.latitude, latLng.longitude).let {
      if (it is RequestResult.Success) {
        // A success needs non-null data; five results become the first three, two stay as they
        // are.
        val data = if (it.data!!.size > SEARCH_MAX_COUNT) {
          it.data!!.subList(0, SEARCH_MAX_COUNT)
        } else {
          it.data
        }
        RequestResult.Success(data)
      } else {
        it.toServerError()
      }
    }
  }
}
