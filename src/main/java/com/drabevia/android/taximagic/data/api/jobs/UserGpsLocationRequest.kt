/*
 * Background job that reports the user's GPS position for a ride through the rs() service, signing
 * in with the stored user name and password and expecting no response body.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import retrofit2.Response

class UserGpsLocationRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<Void>(context, workerParams) {

    override fun responseAdapter() = null

    override fun fetchResponse(): Response<Void>? {
        // All three values are sent as strings, and missing ones become "0.0" or "0"; longitude
        // comes before latitude in this call.
        return AppDependencies.rs()?.sendUserGpsLocation(
            AppDependencies.hs.userName(), AppDependencies.prefs.getString("userPasswordKey", ""),
            inputData.getDouble("longitude", 0.0).toString(), inputData.getDouble("latitude", 0.0).toString(),
            inputData.getInt("rideId", 0).toString(), Any()
        )?.execute()
    }

}
