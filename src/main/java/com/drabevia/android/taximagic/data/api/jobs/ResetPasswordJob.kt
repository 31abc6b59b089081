/*
 * Requests a password reset for a login without session credentials. It posts an
 * UnsetDefaultRequest on either outcome: success wraps the PasswordResetResponse, and failure
 * wraps the error code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.PasswordResetResponse
import events.UnsetDefaultRequest
import retrofit2.Response

class ResetPasswordJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    companion object {
        const val EXTRA_LOGIN = "login"
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) {
        eventBus.post(UnsetDefaultRequest(serviceErrorCode, errorMessage))
    }

    override fun onSuccess(response: Any?) {
        // The cast is nullable, so a success with an empty body posts an event holding null.
        eventBus.post(UnsetDefaultRequest((response as PasswordResetResponse?)))
    }

    override fun request(): Response<PasswordResetResponse> {
        return AppDependencies.userProfileService.resetPassword(inputData.getString(EXTRA_LOGIN), Any()).execute()
    }
}
