/*
 * Sends the user's response to a ride cancellation, with the ride given by rideId and the answer
 * by the choiceId and comment extras, along with the account's user name and stored password;
 * success posts an empty CancelResponseResult.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import events.CancelResponseResult
import retrofit2.Response

class UserCancelResponseJob(context: Context, params: WorkerParameters) : RCJob(context, params) {

    companion object {
        const val EXTRA_CHOICE_ID = "choiceId"
        const val EXTRA_COMMENT = "comment"
    }

    override fun onSuccess(respBody: Void?) {
        eventBus().post(CancelResponseResult())
    }

    override fun onFailure(resultCode: Int, message: String?) {
    }

    override fun executeRequest(): Response<Void> {
        // rideId falls back to 0 when it is absent from the input data, and the two string extras
        // fall back to null.
        return AppDependencies.activeRideService().userCancelResponse(
                AppDependencies.accountStore().userName(),
                AppDependencies.encryptedPrefs.getString("userPasswordKey", "")!!,
                inputData().getInt("rideId", 0),
                inputData().getString(EXTRA_CHOICE_ID),
                inputData().getString(EXTRA_COMMENT),
                Any()
        ).execute()
    }

}
