/*
 * Tells the active-ride service that a ride is over and, on success, clears the DraftMessageStore.
 * Failure is ignored, so drafts survive a failed call.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import messages.DraftMessageStore
import retrofit2.Response

class RideOverJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    override fun request(): Response<Void> {
        return AppDependencies.activeRideService().rideOver(
            userId = AppDependencies.session().userId(),
            userPassword = AppDependencies.preferences.getString("userPasswordKey", "")!!,
            rideId = inputData.getInt("rideId", 0),
            Any()
        ).execute()
    }

    override fun onSuccess(response: Any?) {
        DraftMessageStore.clear()
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) { // no-op
    }
}
