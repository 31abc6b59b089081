/*
 * Background job that requests bookable service-type estimates from getCsService() and decodes a
 * ServiceTypesEstimatesResponse. Every request value is read into a property while the worker is
 * constructed. A missing token, pickup or dropoff therefore throws at construction, before
 * fetchResponse runs. fetchResponse only passes the stored values on.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BaseCurbLocation
import com.drabevia.android.taximagic.data.model.network.ServiceTypesEstimatesResponse
import retrofit2.Response

class GetBookableEstimatesRequest(context: Context, workerParams: WorkerParameters) : CSWorker<ServiceTypesEstimatesResponse>(context, workerParams) {

    private val token = inputData.getString(EXTRA_TOKEN)!!
    /**
     * The default is the current time in seconds. Milliseconds are divided by 1000 with
     * truncation, so 2999 ms becomes 2.
     */
    private val pickupTime = inputData.getLong(EXTRA_RIDE_TIME, System.currentTimeMillis() / 1000)
    private val providerId = inputData.getString(EXTRA_PROVIDER_ID)
    private val paymentType = inputData.getString(EXTRA_PAYMENT_TYPE)
    /**
     * ETA is included unless the caller explicitly passes false.
     */
    private val includeEta = inputData.getBoolean(EXTRA_INCLUDE_ETA, true)
    private val pickupLocation = moshi.adapter(BaseCurbLocation::class.java).fromJson(inputData.getString(EXTRA_PICKUP)!!)!!
    /**
     * Dropoff is mandatory here, unlike in FleetsRequest; its absence throws.
     */
    private val dropoffLocation = moshi.adapter(BaseCurbLocation::class.java).fromJson(inputData.getString(EXTRA_DROPOFF)!!)!!
    /**
     * Defaults to one passenger when the key is absent.
     */
    private val passengers = inputData.getInt(EXTRA_PASSENGERS, 1)

    override fun fetchResponse(): Response<ServiceTypesEstimatesResponse>? {
        // Pickup coordinates come from bookingLat and bookingLon, while dropoff coordinates come
        // from latitude and longitude, although both locations are BaseCurbLocation.
        return AppDependencies.getCsService()?.getBookableEstimates(token, pickupTime, providerId, paymentType, includeEta,
            pickupLocation.bookingLat, pickupLocation.bookingLon, pickupLocation.postalCode, pickupLocation.line1, pickupLocation.city, pickupLocation.state,
            dropoffLocation.latitude, dropoffLocation.longitude, dropoffLocation.postalCode, dropoffLocation.line1, dropoffLocation.city, dropoffLocation.state, passengers)?.execute()
    }

    override fun responseAdapter() = moshi.adapter(ServiceTypesEstimatesResponse::class.java)

    companion object {
        const val EXTRA_RIDE_TIME = "ride_time"
        const val EXTRA_TOKEN = "est_token"
        const val EXTRA_PROVIDER_ID = "provider_id"
        const val EXTRA_PAYMENT_TYPE = "payment_type"
        const val EXTRA_INCLUDE_ETA = "include_eta"
        const val EXTRA_PICKUP = "pickup"
        const val EXTRA_DROPOFF = "dropoff"
        const val EXTRA_PASSENGERS = "passengers"
    }
}
