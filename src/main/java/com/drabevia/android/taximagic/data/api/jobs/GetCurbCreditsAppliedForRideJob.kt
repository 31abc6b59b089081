/*
 * Fetches the credits applied to one ride, sending the stored username, the token saved under the
 * preference key and the rideId from the work input. It posts a CreditsRetrievedEvent that carries
 * either the CurbCreditInfo or the error code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.CurbCreditInfo
import events.CreditsRetrievedEvent
import retrofit2.Response

internal class GetCurbCreditsAppliedForRideJob(context: Context, workerParams: WorkerParameters)
    : RCJob(context, workerParams) {

    override fun executeRequest(): Response<CurbCreditInfo> {
        // A missing rideId is read as 0 and is still sent in the request.
        return AppDependencies.curbCreditService.getRideSpecificCredits(username = AppDependencies.userAccount().username(), apiAccessToken = AppDependencies.sharedPreferences().getString("userPasswordKey", ""), rideId = this.inputData.getInt("rideId", 0)).execute()
    }

    override fun onSuccess(result: Any?) {
        val creditInfo = result as CurbCreditInfo?
        eventBus().post(CreditsRetrievedEvent(creditInfo))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(CreditsRetrievedEvent(errorCode, errorMessage))
    }
}
