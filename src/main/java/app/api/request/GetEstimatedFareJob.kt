/*
 * Requests a fare estimate from the client service for a pickup and an optional dropoff.
 * performRequest picks one of four service calls from two facts: whether a provider id is set and
 * whether a dropoff is given. Every variant also sends the payment method, passenger count,
 * normalised pickup time and car type.
 */
package app.api.request

import android.text.TextUtils
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.EstimatedFare
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

/**
 * Submits a estimated fare request to cs
 *
 */
class GetEstimatedFareJob(private val pickup: BookingLocationJson, private val dropoff: BookingLocationJson?,
                          private val selectedCarType: String, private val paymentMethodId: Int, private val providerId: String?, pickupTime: Long?, private val passengers: Int): NoRetryClientServiceWorker<EstimatedFare>() {

    /**
     * A null, zero or negative pickup time is sent as null, so 0 means no scheduled time while
     * 1700 is passed on unchanged.
     */
    private val pickupTime: Long? = if ((pickupTime ?: 0L) > 0) pickupTime else null

    override fun performRequest(): Response<EstimatedFare>? {
        // TextUtils.isEmpty counts both null and "" as no provider, so an empty id takes the plain
        // getEstimatedFare path.
        return if (TextUtils.isEmpty(providerId)) {
            // Without a dropoff only the pickup address fields are sent.
            if (dropoff == null) {
                AppDependencies.getCsService()?.getEstimatedFare(pickup.latitude, pickup.longitude, pickup.postal_code,
                    pickup.line1, pickup.city, pickup.state,
                    paymentMethodId, passengers, pickupTime, selectedCarType)?.execute()
            } else {
                AppDependencies.getCsService()?.getEstimatedFare(pickup.latitude, pickup.longitude, pickup.postal_code,
                    pickup.line1, pickup.city, pickup.state, dropoff.latitude, dropoff.longitude, dropoff.postal_code,
                    dropoff.line1, dropoff.city, dropoff.state, paymentMethodId, passengers, pickupTime, selectedCarType)?.execute()
            }
        } else {
            // The provider branch mirrors the plain one and adds providerId as the last argument.
            if (dropoff == null) {
                AppDependencies.getCsService()?.getEstimatedFareWithProvider(pickup.latitude, pickup.longitude, pickup.postal_code,
                    pickup.line1, pickup.city, pickup.state,
                    paymentMethodId, passengers, pickupTime, selectedCarType, providerId)?.execute()
            } else {
                AppDependencies.getCsService()?.getEstimatedFareWithProvider(pickup.latitude, pickup.longitude, pickup.postal_code,
                    pickup.line1, pickup.city, pickup.state, dropoff.latitude, dropoff.longitude, dropoff.postal_code,
                    dropoff.line1, dropoff.city, dropoff.state, paymentMethodId, passengers, pickupTime, selectedCarType, providerId)?.execute()
            }
        }
    }
}
