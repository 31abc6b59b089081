/*
 * Fetches the details of one past ride through the rc service with the stored login and password,
 * parsing the reply as RideDetails.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RideDetailRequest(context: Context, workerParams: WorkerParameters) : RCWorker<RideDetails>(context, workerParams) {

    /**
     * This is read once, at construction; an absent rideId yields 0.
     */
    private val mRideId = inputData.getInt("rideId", 0);

    override val responseAdapter: JsonAdapter<RideDetails> get() = moshi.adapter(RideDetails::class.java);

    override fun fetchResponse(): Response<RideDetails>? {

        val service = AppDependencies.rcService;

        // A null service makes fetchResponse return null without sending a request.
        return service?.getRideHistoryDetails(AppDependencies.user.login, AppDependencies.preferences.getString("userPasswordKey", ""), mRideId)?.execute();
    }
}
