/*
 * Queries the service types available at a pickup point, optionally narrowed by payment method and
 * by a service type filter.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RequestParams
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class ServiceTypesRequest(private val serviceTypesParams: RequestParams) : NoRetryClientServiceWorker<ServiceTypesResponse>() {

    override fun performRequest(): Response<ServiceTypesResponse>? {
        // The payment id is forwarded only when it is null or non-negative: null becomes 0 for the
        // test and is passed on as null, 5 is passed as 5, and -1 is replaced by null.
        return AppDependencies.getCsService()?.getServiceTypesV2(
            serviceTypesParams.pickup.latitude,
            serviceTypesParams.pickup.longitude,
            if ((serviceTypesParams.paymentId ?: 0) >= 0) { serviceTypesParams.paymentId } else { null },
            serviceTypesParams.filterServiceType
        )?.execute()
    }

}
