/*
 * Background job that sends a user id and an account-deletion verification code to the CS service;
 * the reply has no body to parse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import retrofit2.Response

class VerifyDeleteAccountCodeRequest(context: Context, workerParams: WorkerParameters) :
    CSWorker<Void>(context, workerParams) {

    companion object {
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_CODE = "code"
    }

    override fun responseAdapter() = null

    override fun fetchResponse(): Response<Void>? {
        // Both extras are required: either one missing throws a NullPointerException before the
        // call.
        val userId = inputData.getString(EXTRA_USER_ID)!!
        val code = inputData.getString(EXTRA_CODE)!!
        return AppDependencies.getCsService()?.verifyCode(userId, code)?.execute()
    }

}
