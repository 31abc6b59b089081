/*
 * Background job that fetches the user's Curb credit info from rcService() and decodes it as
 * CurbCreditInfo. It sends the session token and the "userPasswordKey" preference, which is empty
 * when unset. A null service returns null.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo

class GetCurbCreditsRequest(context: Context, workerParams: WorkerParameters) : RCWorker<CurbCreditInfo>(context, workerParams) {

    override fun fetchResponse() = AppDependencies.rcService()?.getSpecificCredits(AppDependencies.session().token(), AppDependencies.preferences().getString("userPasswordKey", ""))?.execute()
    override fun responseAdapter() = moshi.adapter(CurbCreditInfo::class.java)
}
