/*
 * Reports one GPS fix for a ride to the location service, using the account's credentials; both
 * result hooks are empty, so no event is posted.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import retrofit2.Response

class UserGpsLocationJob(context: Context, params: WorkerParameters) : RCJob(context, params) {

    override fun onSuccess(respBody: Void?) {
    }

    override fun onFailure(resultCode: Int, message: String?) {
    }

    override fun executeRequest(): Response<Void> {
        // Every value is sent as text, with longitude ahead of latitude; missing extras become
        // "0.0" or "0".
        return AppDependencies.locationService.sendUserGpsLocation(
                AppDependencies.accountStore().userName(),
                AppDependencies.encryptedPrefs.getString("userPasswordKey", ""),
                inputData().getDouble("longitude", 0.0).toString(),
                inputData().getDouble("latitude", 0.0).toString(),
                inputData().getInt("rideId", 0).toString(),
                Any()).execute()
    }

}
