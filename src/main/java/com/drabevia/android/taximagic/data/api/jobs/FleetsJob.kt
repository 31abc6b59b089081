/*
 * Requests the fleets that can serve a trip and syncs them into FleetProvider. executeRequest
 * decodes the pickup and an optional dropoff from BookingLocationJson JSON in the work input, then
 * calls listProviders with or without dropoff fields. onSuccess stores the fleets, clears a
 * selection the new data no longer backs, and then posts FleetDataEvent. onError posts the same
 * event with the error code and message.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.Fleet
import events.FleetDataEvent
import retrofit2.Response
import stores.FleetProvider

internal class FleetsJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    override fun executeRequest(): Response<List<Fleet>> {
        val pickupJsonAdapter = moshi.adapter(BookingLocationJson::class.java)
        val pickupJsonStr = inputData.getString(EXTRA_PICKUP)
        // A missing or unparsable pickup throws here, before any request is sent.
        val pickup = pickupJsonAdapter.fromJson(pickupJsonStr!!)!!
        val dropoffJsonStr = inputData.getString(EXTRA_DROPOFF)
        // A dropoff that is absent, or that parses to null, is allowed here and selects the
        // pickup-only request below.
        val dropoff = dropoffJsonStr?.let { moshi.adapter(BookingLocationJson::class.java).fromJson(it)}
        // A pickup time of 0 or less is sent as null, and that includes the default when the key
        // is absent.
        val pickupTime = inputData.getLong(EXTRA_PICKUP_TIME, 0L).let { if (it > 0) it else null}
        val carType = inputData.getString(EXTRA_CAR_TYPE)
        // An absent payment method id is read as 0 and still sent.
        val paymentMethodId = inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0)

        return if (dropoff == null) {
            AppDependencies.fleetsService.listProviders(carType,
                    paymentMethodId,
                    pu_latitude = pickup.latitude,
                    pu_longitude = pickup.longitude,
                    pu_postal_code = pickup.postal_code,
                    pu_line1 = pickup.line1,
                    pu_city = pickup.city,
                    pu_state = pickup.state,
                    pickupTime = pickupTime)
                    .execute()
        } else {
            AppDependencies.fleetsService.listProviders(carType,
                    paymentMethodId,
                    pu_latitude = pickup.latitude,
                    pu_longitude = pickup.longitude,
                    pu_postal_code = pickup.postal_code,
                    pu_line1 = pickup.line1,
                    pu_city = pickup.city,
                    pu_state = pickup.state,
                    do_latitude = dropoff.latitude,
                    do_longitude = dropoff.longitude,
                    do_postal_code = dropoff.postal_code,
                    do_line1 = dropoff.line1,
                    do_city = dropoff.city,
                    do_state = dropoff.state,
                    pickupTime = pickupTime)
                    .execute()
        }
    }

    override fun onSuccess(result: Any?) {
        val fleets = (result as List<Fleet>?)!!
        FleetProvider.updateFleets(fleets)
        // Clear the selection if the fetched fleets no longer contain the selected fleet
        val selectedId = FleetProvider.selectedFleet()?.id
        // This runs after updateFleets, so availableFleets reads the new data. Say fleet 7 is
        // selected. If the fetched ids are [3, 7], the selection stays only if that fetched fleet
        // 7 is also in availableFleets. If the fetched ids are [3], or nothing is selected,
        // selectFleet(null) runs.
        val fetchedFleetContainsSelected = selectedId != null && FleetProvider.availableFleets().let { available -> fleets.any { fleet -> fleet.id == selectedId && available.contains(fleet)} }
        if (!fetchedFleetContainsSelected) {
            FleetProvider.selectFleet(null)
        }
        // The event is posted only after the store and the selection have been updated.
        eventBus().post(FleetDataEvent(fleets))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(FleetDataEvent(errorCode, errorMessage))
    }

    /**
     * These are the work-input keys the enqueuing code must use. EXTRA_PICKUP is required, and the
     * others may be left out.
     */
    companion object {
        internal const val EXTRA_CAR_TYPE = "carType"
        internal const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
        internal const val EXTRA_PICKUP = "pickup"
        internal const val EXTRA_DROPOFF = "dropoff"
        internal const val EXTRA_PICKUP_TIME = "pickupTime"
    }
}
