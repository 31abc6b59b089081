/*
 * Requests a shareable link for a ride's status and posts the outcome as a
 * RideStatusShareUrlEvent. fetch reads the ride id as an Int and sends it as a String in a
 * blocking call. onSuccess treats a blank link as a failure, so listeners get the same
 * error-shaped event, with a title, for a blank link as for a failed request.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideStatusShareLink
import events.RideStatusShareUrlEvent
import retrofit2.Response

/**
 * An implementation of the [CSJob.CSJob] class responsible for getting
 * sharable url.
 */
class GetRideStatusShareUrlJob(context: Context, workerParams: WorkerParameters) :
  CSJob(context, workerParams) {

  override fun onError(code: Int, message: String) {
    eventBus().post(RideStatusShareUrlEvent(code, errorTitle(), message))
  }

  override fun fetch(): Response<RideStatusShareLink> {
    return AppDependencies.rideStatusService()
      .getShareRideStatusUrl(inputData.getInt("rideId", 0).toString())
      .execute()
  }

  override fun onSuccess(responseObject: Any) {
    val rideStatusShareLink = responseObject as RideStatusShareLink
    // TextUtils.isEmpty is true for both a null link and an empty one.
    if (!TextUtils.isEmpty(rideStatusShareLink.link)) {
      eventBus().post(RideStatusShareUrlEvent(rideStatusShareLink))
    } else {
      eventBus().post(RideStatusShareUrlEvent(
        errorCode(), applicationContext.getString(
          R.string.title_error
        ),
        applicationContext.getString(R.string.share_status_failed)
      ))
    }
  }
}
