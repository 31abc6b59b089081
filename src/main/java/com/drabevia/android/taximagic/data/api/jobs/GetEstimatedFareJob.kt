/*
 * Requests a fare estimate for a trip described in the work input and posts the resulting
 * EstimatedFare, or the error code and message, as EstimatedFareEvent. executeRequest decodes the
 * pickup and optional dropoff locations and reads the car type, payment method, provider, pickup
 * time and passenger count. It then makes one of four calls: getEstimatedFare or
 * getEstimatedFareWithProvider, each with or without dropoff fields. onSuccess and onError only
 * forward to the event bus.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.EstimatedFare
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import events.EstimatedFareEvent
import retrofit2.Response

internal class GetEstimatedFareJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    override fun executeRequest(): Response<EstimatedFare> {
        val puJsonAdapter = moshi.adapter(BookingLocationJson::class.java)
        // Both locations are BookingLocationJson JSON under "pu" and "do". If the pickup is missing,
        // or either does not parse, this throws before any request is made.
        val puJsonStr = inputData.getString(EXTRA_PU)
        val pu = puJsonAdapter.fromJson(puJsonStr!!)!!
        val doJsonStr = inputData.getString(EXTRA_DO)
        // A dropoff key that is present but parses to null throws at the !!. Only a missing key
        // leads to a pickup-only estimate.
        val doLocation = doJsonStr?.let { moshi.adapter(BookingLocationJson::class.java).fromJson(it)!! }
        val carType = inputData.getString(EXTRA_CAR_TYPE)
        val paymentMethodId = inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0)
        val providerId = inputData.getString(EXTRA_PROVIDER_ID)
        // A stored 0, which is also the default when the key is absent, becomes null, as does any
        // negative value. Any positive value is passed through unchanged.
        val pickupTime = inputData.getLong(EXTRA_PICKUP_TIME, 0L).let { if (it > 0) it else null }
        // Passenger count and payment method id fall back to 0 when absent and are sent as 0.
        val passengers = inputData.getInt(EXTRA_PASSENGERS, 0)

        // A null or empty provider id selects the calls without a provider. For example, a
        // providerId of "12" goes to getEstimatedFareWithProvider with fleetId "12".
        return if (TextUtils.isEmpty(providerId)) {
            // Without a dropoff only the six pickup fields are sent; otherwise the same call also
            // carries the six matching dropoff fields.
            if (doLocation == null) AppDependencies.fareEstimateService().getEstimatedFare(latitude = pu.latitude,
                    longitude = pu.longitude,
                    postalCode = pu.postal_code,
                    line1 = pu.line1,
                    city = pu.city,
                    state = pu.state,
                    paymentMethodId = paymentMethodId,
                    passengerCount = passengers,
                    pickupTime = pickupTime,
                    carType = carType).execute() else AppDependencies.fareEstimateService().getEstimatedFare(latitude = pu.latitude,
                    longitude = pu.longitude,
                    postalCode = pu.postal_code,
                    line1 = pu.line1,
                    city = pu.city,
                    state = pu.state,
                    dropoffLatitude = doLocation.latitude,
                    dropoffLongitude = doLocation.longitude,
                    dropoffPostalCode = doLocation.postal_code,
                    dropoffLine1 = doLocation.line1,
                    dropoffCity = doLocation.city,
                    dropoffState = doLocation.state,
                    paymentMethodId = paymentMethodId,
                    passengerCount = passengers,
                    pickupTime = pickupTime,
                    carType = carType).execute()
        } else {
            // This uses the same dropoff split as the branch above and adds the provider id as
            // fleetId.
            if (doLocation == null) AppDependencies.fareEstimateService().getEstimatedFareWithProvider(latitude = pu.latitude,
                    longitude = pu.longitude,
                    postalCode = pu.postal_code,
                    line1 = pu.line1,
                    city = pu.city,
                    state = pu.state,
                    paymentMethodId = paymentMethodId,
                    passengerCount = passengers,
                    pickupTime = pickupTime,
                    carType = carType,
                    fleetId = providerId).execute() else AppDependencies.fareEstimateService().getEstimatedFareWithProvider(latitude = pu.latitude,
                    longitude = pu.longitude,
                    postalCode = pu.postal_code,
                    line1 = pu.line1,
                    city = pu.city,
                    state = pu.state,
                    dropoffLatitude = doLocation.latitude,
                    dropoffLongitude = doLocation.longitude,
                    dropoffPostalCode = doLocation.postal_code,
                    dropoffLine1 = doLocation.line1,
                    dropoffCity = doLocation.city,
                    dropoffState = doLocation.state,
                    paymentMethodId = paymentMethodId,
                    passengerCount = passengers,
                    pickupTime = pickupTime,
                    carType = carType,
                    fleetId = providerId).execute()
        }
    }

    override fun onSuccess(result: Any?) {
        val estimatedFare = result as EstimatedFare?
        eventBus().post(EstimatedFareEvent(estimatedFare))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(EstimatedFareEvent(errorCode, errorMessage))
    }

    /**
     * These are the work-input keys. EXTRA_PU must hold pickup JSON, and every other key is
     * optional.
     */
    companion object {
        internal const val EXTRA_PROVIDER_ID = "providerId"
        internal const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
        internal const val EXTRA_PU = "pu"
        internal const val EXTRA_CAR_TYPE = "carType"
        internal const val EXTRA_DO = "do"
        internal const val EXTRA_PICKUP_TIME = "pickupTime"
        internal const val EXTRA_PASSENGERS = "passengers"
    }
}
