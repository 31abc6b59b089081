/*
 * Starts a password reset for a login identifier taken from the work input, calling the rc service
 * synchronously and parsing the reply with the PasswordResetResponse adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.PasswordResetResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response
import java.io.IOException

class ResetPasswordRequest(context: Context, workerParameters: WorkerParameters) :
    RCWorker<PasswordResetResponse>(context, workerParameters) {

    /**
     * execute() throws IOException on a network failure; the annotation declares it for Java
     * callers, and nothing here catches it.
     */
    @Throws(IOException::class)
    override fun fetchResponse(): Response<PasswordResetResponse>? {
        // A missing login key gives null, which is passed to resetPassword unchanged.
        val loginIdentifier = inputData.getString(EXTRA_LOGIN);

        return AppDependencies.rcService?.resetPassword(loginIdentifier, Any())?.execute();
    }

    override val responseAdapter: JsonAdapter<PasswordResetResponse>?
        get() = moshi.adapter(PasswordResetResponse::class.java)

    companion object {
        const val EXTRA_LOGIN = "login"
    }
}
