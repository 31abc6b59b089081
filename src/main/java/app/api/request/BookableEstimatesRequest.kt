/*
 * Builds a bookable-estimates query from a RequestParams object and a token and runs it
 * synchronously through the client service. It returns the raw Retrofit response, or null when no
 * client service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RequestParams
import com.drabevia.android.taximagic.data.model.network.ServiceTypesEstimatesResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class BookableEstimatesRequest(private val estimatesParams: RequestParams,
                               private val token: String) : NoRetryClientServiceWorker<ServiceTypesEstimatesResponse>() {

    override fun performRequest(): Response<ServiceTypesEstimatesResponse>? {
        // The pickup time is sent in whole seconds and defaults to now, so a pickupTime of
        // 1700000000500 ms becomes 1700000000. The fifth argument is true when filterServiceType
        // is null or empty. Pickup uses its booking coordinates, and a null dropoff sends all six
        // dropoff fields as null.
        return AppDependencies.getCsService()?.getBookableEstimates(token,
                (estimatesParams.pickupTime ?: System.currentTimeMillis()) / 1000,
                estimatesParams.providerId,
                estimatesParams.paymentType,
                estimatesParams.filterServiceType.isNullOrEmpty(),
                estimatesParams.pickup.bookingLat,
                estimatesParams.pickup.bookingLon,
                estimatesParams.pickup.postalCode,
                estimatesParams.pickup.line1,
                estimatesParams.pickup.city,
                estimatesParams.pickup.state,
                estimatesParams.dropoff?.latitude,
                estimatesParams.dropoff?.longitude,
                estimatesParams.dropoff?.postalCode,
                estimatesParams.dropoff?.line1,
                estimatesParams.dropoff?.city,
                estimatesParams.dropoff?.state,
                estimatesParams.numberOfPassengers)?.execute()
    }
}
