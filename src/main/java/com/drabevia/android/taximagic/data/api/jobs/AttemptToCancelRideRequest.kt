/*
 * Worker that asks the CS service for a ride's cancellation message. It passes the "rideId" input,
 * a fixed true flag and the initial ETA in minutes, and decodes the reply as
 * CancellationMessageResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.CancellationMessageResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class AttemptToCancelRideRequest(context: Context, workerParams: WorkerParameters) : CSWorker<CancellationMessageResponse>(context, workerParams) {

    override fun fetchResponse(): Response<CancellationMessageResponse>? {
        // Both int inputs default to 0 when missing. A null service returns null with no call
        // made.
        return AppDependencies.getCsService()?.getCancellationMessage(
                inputData.getInt("rideId", 0),
                true,
                inputData.getInt(EXTRA_INITIAL_ETA_TIME_MINS, 0)
        )?.execute()
    }

    override fun responseAdapter(): JsonAdapter<CancellationMessageResponse> {
        return moshi.adapter(CancellationMessageResponse::class.java)
    }

    /**
     * Input key for the initial ETA. The ride id uses the literal "rideId" key, as in
     * ActiveRideRequest.
     */
    companion object {
        const val EXTRA_INITIAL_ETA_TIME_MINS = "initialEtaTimeMins"
    }
}
