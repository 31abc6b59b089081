/*
 * Sends a text message to the driver of a ride through the RC service, using the session username
 * and the password kept in prefs. The message and the ride id come from args. responseAdapter is
 * null because the Void reply has no body to parse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class MessageDriverRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Void>(context, workerParams) {

    companion object {
        const val EXTRA_MESSAGE = "message"
    }

    override fun fetchResponse(): Response<Void>? {
        return AppDependencies.getRcService()
                ?.sendMessageToDriver(
                        username = AppDependencies.getSessionStore().username,
                        password = AppDependencies.prefs.getString("userPasswordKey", ""),
                        message = args.getString(EXTRA_MESSAGE),
                        rideId = args.getInt("rideId", 0),
                        signature = Any()
                )
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Void>? = null
}
