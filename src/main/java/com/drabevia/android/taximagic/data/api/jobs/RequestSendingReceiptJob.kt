/*
 * Asks the cs service to send the receipt for the ride id in the work input, using a synchronous
 * call and no response adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RequestSendingReceiptJob(context: Context, workerParams: WorkerParameters) : CSWorker<Void>(context, workerParams) {

    override fun fetchResponse(): Response<Void>? {
        // An absent rideId yields 0, which is sent as is.
        val rideId = inputData.getInt("rideId", 0);

        val service = AppDependencies.getCsService();

        return service?.sendReceipt(rideId, Any())?.execute();
    }

    override val responseAdapter: JsonAdapter<Void>? get() = null;

}
