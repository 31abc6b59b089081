/*
 * Background WorkManager job that sends a driver callback for one ride through rcService(). The
 * request carries the session token and the stored "userPasswordKey" string, and the reply is
 * decoded as a DriverCallbackResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.DriverCallbackResponse

class DriverCallbackRequest(context: Context, workerParams: WorkerParameters) : RCWorker<DriverCallbackResponse>(context, workerParams) {

    /**
     * The ride id comes from input key "rideId" and is 0 when absent. A null service ends the
     * safe-call chain, so null is returned without any call.
     */
    override fun fetchResponse() = AppDependencies.rcService()?.driverCallback(AppDependencies.session().token(), AppDependencies.preferences().getString("userPasswordKey", ""), inputData.getInt("rideId", 0))?.execute()
    override fun responseAdapter() = moshi.adapter(DriverCallbackResponse::class.java)

}
