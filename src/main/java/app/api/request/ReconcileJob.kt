/*
 * Submits a reconciliation for a ride with the chosen payment method, user block id and optional
 * device data, yielding null when no client service is available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ReconcileResponse
import network.worker.ClientServiceRequestWorker

/**
 * Submits a ride reconciliation request.
 *
 */
class ReconcileJob(private val paymentMethodId: Int, private val rideId: Int,
                   private val userBlockId: Int, private val deviceData: String?) : ClientServiceRequestWorker<ReconcileResponse>() {

    override fun performRequest()= AppDependencies.getCsService()?.reconcile(rideId, paymentMethodId, userBlockId, deviceData, Any())?.execute()
}
