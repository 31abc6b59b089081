/*
 * Downloads the polygons where shared rides are allowed and stores them in the AppState singleton.
 * The event posted afterwards carries no data, so listeners read the list from AppState, and it
 * must be stored before the post. Errors post the same event type with a code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.AllowedSharedRidePolygon
import com.drabevia.android.taximagic.rc.state.AppState
import events.SharedRidePolygonsEvent
import retrofit2.Response

internal class GetSharedRidePolygonsJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {
  override fun fetch(): Response<List<AllowedSharedRidePolygon>> {
    return AppDependencies.sharedRidePolygonService.getPolygons().execute()
  }

  override fun onSuccess(responseObject: Any) {
    @Suppress("UNCHECKED_CAST")
    AppState.getInstance().setSharedRidePolygons(responseObject
      as List<AllowedSharedRidePolygon>)

    eventBus().post(SharedRidePolygonsEvent())
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(SharedRidePolygonsEvent(errorCode, errorMessage))
  }
}
