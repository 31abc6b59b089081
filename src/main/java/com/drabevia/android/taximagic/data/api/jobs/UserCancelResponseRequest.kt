/*
 * Background job that sends a user cancel response for a ride through the rs() service, using the
 * stored user name and password and expecting no response body.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import retrofit2.Response

class UserCancelResponseRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<Void>(context, workerParams) {

    companion object {
        const val EXTRA_CHOICE_ID = "choiceId"
        const val EXTRA_COMMENT = "comment"
    }

    override fun responseAdapter() = null

    override fun fetchResponse(): Response<Void>? {
        // Choice id and comment go through as null when absent, the ride id defaults to 0, and an
        // empty Any() fills the last argument.
        return AppDependencies.rs()?.userCancelResponse(
            AppDependencies.hs.userName(), AppDependencies.prefs.getString("userPasswordKey", "")!!,
            inputData.getInt("rideId", 0), inputData.getString(EXTRA_CHOICE_ID),
            inputData.getString(EXTRA_COMMENT), Any()
        )?.execute()
    }

}
