/*
 * Queries the feature named company_streethail_require_dropoff for the current user and a payment
 * method ID taken from input data, using a blocking client-service call, and parses the reply as a
 * Feature.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.Feature
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class CheckStreethailDropoffJob(context: Context, workerParams: WorkerParameters) : CSWorker<Feature>(context, workerParams) {

    override fun fetchResponse(): Response<Feature>? {
        // A missing payment method ID is sent as 0. A null service gives a null result with no
        // request.
        return AppDependencies.getCsService()?.checkStreethailDropoff(AppDependencies.user().userId(), inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0), "company_streethail_require_dropoff")?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Feature> {
        return moshi.adapter(Feature::class.java)
    }
    companion object {
        const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
    }
}
