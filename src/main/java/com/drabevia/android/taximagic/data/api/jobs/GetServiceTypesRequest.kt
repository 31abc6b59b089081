/*
 * Asks the CS service for the service types offered at a location, optionally narrowed by payment
 * type and service type. The inputs are read from the worker's input data when it is built.
 * fetchResponse sends them, and responseAdapter supplies the adapter for ServiceTypesResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetServiceTypesRequest(context: Context, workerParams: WorkerParameters): CSWorker<ServiceTypesResponse>(context, workerParams) {

    companion object {
        const val EXTRA_PAYMENT_ID = "payment_type"
        const val EXTRA_SERVICE_TYPE = "service_type"
    }

    private val lat = inputData.getDouble("latitude", 0.0)
    private val lon = inputData.getDouble("longitude", 0.0)

    /**
     * Defaults to -1 when the extra is absent. The takeIf in fetchResponse turns any negative
     * value into null, so 0 is still sent but -1 is not.
     */
    private val paymentId = inputData.getInt(EXTRA_PAYMENT_ID, -1)
    private val serviceType = inputData.getString(EXTRA_SERVICE_TYPE)

    override fun fetchResponse(): Response<ServiceTypesResponse>? {
        return AppDependencies.getCsService()
                ?.getServiceTypesV2(
                        lat = lat,
                        lng = lon,
                        paymentId = paymentId.takeIf { it >= 0 },
                        serviceType = serviceType
                )
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<ServiceTypesResponse> = moshi.adapter(ServiceTypesResponse::class.java)
}
