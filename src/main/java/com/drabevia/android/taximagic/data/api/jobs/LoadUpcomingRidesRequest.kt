/*
 * Lists the user's upcoming rides from the CS service and parses the result as a RideSummaryList.
 * It uses the same fixed page 1 and all set to 1 as the active-rides worker and differs only in
 * the status string.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.RideSummaryList
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class LoadUpcomingRidesRequest(context: Context, workerParams: WorkerParameters) : CSWorker<RideSummaryList>(context, workerParams) {

    override fun fetchResponse(): Response<RideSummaryList>? {
        return AppDependencies.getCsService()
                ?.listRides(status = "upcoming", page = 1, all = 1)
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<RideSummaryList> = moshi.adapter(RideSummaryList::class.java)

}
