/*
 * Requests a fare estimate for a trip as a CSWorker. fetchResponse reads pickup, optional
 * drop-off, car type, payment method, provider, pickup time and passenger count from inputData,
 * keyed by the companion's EXTRA_ constants. It then picks one of four service calls: with or
 * without a provider id, each with or without drop-off fields. The chosen call runs synchronously
 * and its Response is returned, while responseAdapter supplies the Moshi adapter for
 * EstimatedFare.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.EstimatedFare
import com.squareup.moshi.JsonAdapter
import retrofit2.Call
import retrofit2.Response

class GetEstimatedFareRequest(context: Context, workerParams: WorkerParameters) : CSWorker<EstimatedFare>(context, workerParams) {
    override val responseAdapter: JsonAdapter<EstimatedFare>
        get() = moshi.adapter(EstimatedFare::class.java)

    override fun fetchResponse(): Response<EstimatedFare>? {
        // Throws if the pickup string is missing or parses to null, so callers must supply
        // EXTRA_PU. EXTRA_DO may be left out.
        val pu = moshi.adapter(BookingLocationJson::class.java).fromJson(inputData.getString(EXTRA_PU)!!)!!
        // Drop-off is optional: an absent key leaves doo null, and a null doo later selects the
        // overloads without drop-off fields.
        val doo = inputData.getString(EXTRA_DO)?.let { moshi.adapter(BookingLocationJson::class.java).fromJson(it) }
        val carType = inputData.getString(EXTRA_CAR_TYPE)
        // Absent integer extras fall back to 0, so a missing payment method id or passenger count
        // is sent as 0.
        val paymentMethodId = inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0)
        val providerId = inputData.getString(EXTRA_PROVIDER_ID)
        val pickupTime = inputData.getLong(EXTRA_PICKUP_TIME, 0)
        // A pickup time of 0, which is also the default for an absent key, becomes null; any
        // positive value, such as 1500, is sent unchanged.
        val pickupTimeInMillis : Long? = if (pickupTime > 0) pickupTime else null
        val passengerCount = inputData.getInt(EXTRA_PASSENGERS, 0)

        var c : Call<EstimatedFare>? = null
        // A null or an empty provider id takes this branch and uses getEstimatedFare; any other id
        // calls getEstimatedFareWithProvider with the id as the last argument.
        if (TextUtils.isEmpty(providerId)) {
            // If no doo/dolat/ dolon is availible use the regular call without it
            if(doo == null) {
                c = AppDependencies.getCsService()?.getEstimatedFare(pu.latitude, pu.longitude, pu.postal_code, pu.line1, pu.city, pu.state,
                    paymentMethodId, passengerCount, pickupTimeInMillis, carType)
            } else {
                c = AppDependencies.getCsService()?.getEstimatedFare(pu.latitude, pu.longitude, pu.postal_code, pu.line1, pu.city, pu.state,
                    doo.latitude, doo.longitude, doo.postal_code, doo.line1, doo.city, doo.state,
                    paymentMethodId, passengerCount, pickupTimeInMillis, carType)
            }
        } else {
            // If no doo/dolat/ dolon is availible use the regular call without it
            if(doo == null) {
                c = AppDependencies.getCsService()?.getEstimatedFareWithProvider(pu.latitude, pu.longitude, pu.postal_code, pu.line1, pu.city, pu.state,
                    paymentMethodId, passengerCount, pickupTimeInMillis, carType, providerId) as Call<EstimatedFare>?
            } else {
                c = AppDependencies.getCsService()?.getEstimatedFareWithProvider(pu.latitude, pu.longitude, pu.postal_code, pu.line1, pu.city, pu.state,
                    doo.latitude, doo.longitude, doo.postal_code, doo.line1, doo.city, doo.state,
                    paymentMethodId, passengerCount, pickupTimeInMillis, carType, providerId) as Call<EstimatedFare>?
            }
        }

        // Runs the request synchronously on the worker's thread, and yields null when getCsService
        // returned null.
        return c?.execute()
    }

    companion object {
        const val EXTRA_PU = "pu"
        const val EXTRA_DO = "do"
        const val EXTRA_CAR_TYPE = "carType"
        const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
        const val EXTRA_PICKUP_TIME = "pickupTime"
        const val EXTRA_PROVIDER_ID = "providerId"
        const val EXTRA_PASSENGERS = "passengers"
    }
}
