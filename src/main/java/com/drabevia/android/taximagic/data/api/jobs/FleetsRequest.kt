/*
 * Background job that looks up fleets for a trip through getCsService() and decodes them as a List
 * of Fleet. fetchResponse reads the trip from the worker's input data, under the EXTRA_ keys in
 * the companion object. It parses the pickup and dropoff JSON strings with Moshi. It then calls
 * the listProviders overload with dropoff fields only when a dropoff was supplied.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.Fleet
import com.squareup.moshi.Types
import retrofit2.Response

class FleetsRequest(context: Context, workerParams: WorkerParameters) : CSWorker<List<Fleet>>(context, workerParams) {

    override fun fetchResponse(): Response<List<Fleet>>? {
        // Pickup is required: a missing key or a JSON null literal makes the !! throw.
        val estimatePickup = moshi.adapter(BookingLocationJson::class.java).fromJson(inputData.getString(EXTRA_PICKUP)!!)!!
        val estimateDropoff = inputData.getString(EXTRA_DROPOFF)?.let { moshi.adapter(BookingLocationJson::class.java).fromJson(it) }
        // A time of zero or less, including the 0 default for an absent key, is sent as null.
        val pickupTime = inputData.getLong(EXTRA_PICKUP_TIME, 0).let { if (it > 0) it else null }
        val carType = inputData.getString(EXTRA_CAR_TYPE)
        // An absent payment method id is sent as 0. An absent car type stays null.
        val paymentMethodId = inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0)

        // With no dropoff, the shorter overload is called and only pickup fields are sent.
        return if (estimateDropoff == null) {
            AppDependencies.getCsService()?.listProviders(carType, paymentMethodId, estimatePickup.latitude, estimatePickup.longitude,
                    estimatePickup.postal_code, estimatePickup.line1, estimatePickup.city, estimatePickup.state, pickupTime)?.execute()
        } else {
            AppDependencies.getCsService()?.listProviders(carType, paymentMethodId, estimatePickup.latitude, estimatePickup.longitude,
                    estimatePickup.postal_code, estimatePickup.line1, estimatePickup.city, estimatePickup.state,
                    estimateDropoff.latitude, estimateDropoff.longitude,
                    estimateDropoff.postal_code, estimateDropoff.line1, estimateDropoff.city, estimateDropoff.state, pickupTime)?.execute()
        }
    }

    override fun responseAdapter() = moshi.adapter<List<Fleet>>(Types.newParameterizedType(List::class.java, Fleet::class.java))

    companion object {

        const val EXTRA_PICKUP = "pickup"
        const val EXTRA_DROPOFF = "dropoff"
        const val EXTRA_PICKUP_TIME = "pickupTime"
        const val EXTRA_CAR_TYPE = "carType"
        const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"

    }

}
