/*
 * Sends a driver rating for a ride, with the user's credentials, as a fire-and-forget job. Both
 * outcome hooks are empty, so neither success nor failure reaches the event bus.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import retrofit2.Response

class RecordDriverRatingJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    companion object {
        const val EXTRA_STARS = "stars"
        const val EXTRA_COMMENTS = "comments"
    }

    override fun request(): Response<Void> {
        // Absent inputs are not rejected: rideId and stars fall back to 0, and comments to null.
        return AppDependencies.ratingService.recordDriverRating(
            userId = AppDependencies.session().userId(),
            userPassword = AppDependencies.preferences.getString("userPasswordKey", ""),
            rideId = inputData.getInt("rideId", 0),
            stars = inputData.getInt(EXTRA_STARS, 0),
            comments = inputData.getString(EXTRA_COMMENTS),
            body = Any()
        ).execute()
    }

    override fun onSuccess(response: Any?) { //no-op
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) { //no-op
    }
}
