/*
 * Sends a ride cancellation confirmation to the client service with a blocking call and parses the
 * reply as CancellationMessageResponse. The ride ID, the supports-confirmation flag, a factor, the
 * confirmation flag and the initial ETA in minutes all come from input data. They are read under
 * "rideId" and the keys in the companion object.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.CancellationMessageResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class ConfirmCancellationRequest(context: Context, workerParams: WorkerParameters) : CSWorker<CancellationMessageResponse>(context, workerParams) {

    override fun fetchResponse(): Response<CancellationMessageResponse>? {
        // Absent values fall back to 0 or false; only the factor may be sent as null.
        return AppDependencies.getCsService()?.confirmCancellation(
                inputData.getInt("rideId", 0),
                inputData.getBoolean(EXTRA_SUPPORTS_CONFIRMATION, false),
                inputData.getString(EXTRA_FACTOR),
                inputData.getBoolean(EXTRA_CONFIRMATION, false),
                inputData.getInt(EXTRA_INITIAL_ETA_TIME_MINS, 0)
        )?.execute()
    }

    override fun responseAdapter(): JsonAdapter<CancellationMessageResponse> {
        return moshi.adapter(CancellationMessageResponse::class.java)
    }

    /**
     * Callers must store values under these exact keys, since fetchResponse reads them by name.
     */
    companion object {
        const val EXTRA_SUPPORTS_CONFIRMATION = "supportsConfirmation"
        const val EXTRA_FACTOR = "factor"
        const val EXTRA_CONFIRMATION = "confirmation"
        const val EXTRA_INITIAL_ETA_TIME_MINS = "initialEtaTimeMins"
    }
}
