/*
 * Sends a driver rating for a ride through the rc service with the stored login and password,
 * executing the call synchronously. The ride id, star count and comments come from the work input.
 * No reply body is parsed, so responseAdapter is null.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RecordDriverRatingRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Void>(context, workerParams) {

    override val responseAdapter: JsonAdapter<Void>? get() = null

    override fun fetchResponse(): Response<Void>? {
        val rideId = inputData.getInt("rideId", 0)
        // Stars default to 0 when the key is absent, and no range check happens here.
        val stars = inputData.getInt(EXTRA_STARS, 0)
        val comments = inputData.getString(EXTRA_COMMENTS)

        val service = AppDependencies.rcService

        return service?.recordDriverRating(AppDependencies.user.login, AppDependencies.preferences.getString("userPasswordKey", ""), rideId, stars, comments, Any())?.execute();
    }

    companion object {
        const val EXTRA_STARS = "stars"
        const val EXTRA_COMMENTS = "comments"
    }
}
