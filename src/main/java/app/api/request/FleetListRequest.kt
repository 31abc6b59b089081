/*
 * Queries the client service for the fleets that offer a car type and payment method around a
 * pickup location. It calls one of two listProviders overloads, depending on whether a dropoff
 * location is known. The call runs synchronously and yields null when no client service is
 * available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.Fleet
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class FleetListRequest(private val selectedCarType: String,
                       private val paymentMethodId: Int,
                       private val pickupLocation: BookingLocationJson,
                       private val dropoffLocation: BookingLocationJson?,
                       private val pickupTime: Long?) : NoRetryClientServiceWorker<List<Fleet>>() {

    override fun performRequest(): Response<List<Fleet>>? {
        // Only a positive pickup time is passed on. Null, 0 or a negative value becomes null, so
        // 1700000000 is kept but 0 is dropped.
        val time = if (pickupTime ?: 0 > 0) pickupTime else null
        return if (dropoffLocation == null) {
            with(pickupLocation) {
                AppDependencies.getCsService()?.listProviders(selectedCarType,
                        paymentMethodId,
                        latitude, longitude, postal_code, line1, city, state, time)
            }?.execute()
        } else {
            // Inside with(pickupLocation) the unqualified location fields resolve to the pickup,
            // so the dropoff values must be named explicitly.
            with(pickupLocation) {
                AppDependencies.getCsService()?.listProviders(selectedCarType,
                        paymentMethodId,
                        latitude, longitude, postal_code, line1, city, state,
                        dropoffLocation.latitude,
                        dropoffLocation.longitude,
                        dropoffLocation.postal_code,
                        dropoffLocation.line1,
                        dropoffLocation.city,
                        dropoffLocation.state, time)
            }?.execute()
        }
    }
}
