/*
 * Fetches the choices a user may pick from when cancelling. It sends the session username and the
 * password kept in prefs to the RC service through getUserCancelChoices.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.UserCancelChoices
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetUserCancelChoicesRequest(context: Context, workerParams: WorkerParameters) : CSWorker<UserCancelChoices>(context, workerParams) {

    override fun fetchResponse(): Response<UserCancelChoices>? {
        val username = AppDependencies.getSessionStore().username
        // A missing key yields the empty-string default, so the !! holds and the call then goes
        // out with an empty password.
        val password = AppDependencies.prefs.getString("userPasswordKey", "")!!
        return AppDependencies.getRcService()
                ?.getUserCancelChoices(username, password)
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<UserCancelChoices> = moshi.adapter(UserCancelChoices::class.java)

}
