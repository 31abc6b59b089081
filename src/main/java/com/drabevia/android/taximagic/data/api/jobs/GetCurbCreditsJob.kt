/*
 * Fetches the signed-in user's credit info with the stored username and the token saved under the
 * "userPasswordKey" preference. Either outcome is reported as CreditsRetrievedEvent, with the
 * CurbCreditInfo on success or the error code and message on failure. Unlike the ride-specific
 * job, it reads no work input.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.CurbCreditInfo
import events.CreditsRetrievedEvent
import retrofit2.Response

internal class GetCurbCreditsJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    override fun executeRequest(): Response<CurbCreditInfo> {
        return AppDependencies.curbCreditService.getSpecificCredits(username = AppDependencies.userAccount().username(), apiAccessToken = AppDependencies.sharedPreferences().getString("userPasswordKey", "")).execute()
    }

    override fun onSuccess(result: Any?) {
        val creditInfo = result as CurbCreditInfo?
        eventBus().post(CreditsRetrievedEvent(creditInfo))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(CreditsRetrievedEvent(errorCode, errorMessage))
    }
}
