/*
 * Loads the details of one ride with the user's credentials and posts a RideDetailEvent on either
 * outcome.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RideDetails
import events.RideDetailEvent
import retrofit2.Response

class RideDetailJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    /**
     * Read once at construction, so request and onSuccess use the same ride id. The success event
     * pairs the details with it, while the error event carries no id. A missing input yields 0.
     */
    private val mRideId: Int = inputData.getInt("rideId", 0)

    override fun request(): Response<RideDetails> {
        return AppDependencies.rideHistoryDetailService.getRideHistoryDetails(
            userId = AppDependencies.session().userId(),
            userPassword = AppDependencies.preferences.getString("userPasswordKey", ""),
            rideId = mRideId
        ).execute()
    }

    override fun onSuccess(response: Any?) {
        eventBus.post(RideDetailEvent((response as RideDetails?), mRideId))
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) {
        eventBus.post(RideDetailEvent(serviceErrorCode, errorMessage))
    }
}
