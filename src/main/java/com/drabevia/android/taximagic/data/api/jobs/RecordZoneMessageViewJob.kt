/*
 * Records that the user viewed a zone message, sending the message id with the user's credentials
 * in one synchronous call. The outcome hooks are empty, so the result is dropped.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import retrofit2.Response

class RecordZoneMessageViewJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    companion object {
        const val EXTRA_ZONE_MESSAGE_ID = "zoneMessageId"
    }

    override fun onSuccess(response: Any?) { //no-op
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) { //no-op
    }

    override fun request(): Response<Void> {
        // If the id input was never set, getString yields null and that null is passed on.
        return AppDependencies.zoneMessageService.recordZoneMessageViewed(
            userId = AppDependencies.session().userId(),
            userPassword = AppDependencies.preferences.getString("userPasswordKey", ""),
            zoneMessageId = inputData.getString(EXTRA_ZONE_MESSAGE_ID),
            body = Any()
        ).execute()
    }
}
