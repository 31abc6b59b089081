/*
 * Pre-books a ride through the CS service. A PreBookBody is decoded from the JSON under the input
 * key body and sent to preBook, and the reply is parsed as a PreBookResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PreBookBody
import com.drabevia.android.taximagic.data.model.network.PreBookResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class PreBookRequest(context: Context, workerParams: WorkerParameters) : CSWorker<PreBookResponse>(context, workerParams) {

    override fun fetchResponse(): Response<PreBookResponse>? {
        return AppDependencies.getCsService()
                ?.preBook(moshi.adapter(PreBookBody::class.java).fromJson(inputData.getString("body")!!)!!)
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<PreBookResponse> = moshi.adapter(PreBookResponse::class.java)

}
