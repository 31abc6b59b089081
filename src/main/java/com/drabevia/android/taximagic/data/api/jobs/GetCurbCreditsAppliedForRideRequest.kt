/*
 * Background job that fetches the Curb credits applied to one ride and decodes a CurbCreditInfo.
 * The ride comes from input key "rideId" and is 0 when absent. The request carries the session
 * token and the stored "userPasswordKey" string.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo

class GetCurbCreditsAppliedForRideRequest(context: Context, workerParams: WorkerParameters) : RCWorker<CurbCreditInfo>(context, workerParams) {

    override fun fetchResponse() = AppDependencies.rcService()?.getRideSpecificCredits(AppDependencies.session().token(), AppDependencies.preferences().getString("userPasswordKey", ""), inputData.getInt("rideId", 0))?.execute()
    override fun responseAdapter() = moshi.adapter(CurbCreditInfo::class.java)
}
