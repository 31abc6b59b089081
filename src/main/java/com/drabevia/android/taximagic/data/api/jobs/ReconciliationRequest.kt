/*
 * Runs a reconcile call as a background worker: fetchResponse reads a payment method id, ride id,
 * user block id and device data string from the work input. It sends them with the stored login
 * and password through the rc service and blocks on execute(). responseAdapter supplies the Moshi
 * adapter for ReconcileResponse.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.ReconcileResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class ReconciliationRequest(context: Context, workerParams: WorkerParameters) : RCWorker<ReconcileResponse>(context, workerParams) {

    override fun fetchResponse(): Response<ReconcileResponse>? {
        // Missing int keys come back as 0, so an unset id is sent as 0 rather than failing.
        val paymentMethodId = inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0);
        val rideId = inputData.getInt("rideId", 0);
        val userBlockId = inputData.getInt(EXTRA_USER_BLOCK_ID, 0);
        val deviceJson = inputData.getString(EXTRA_DEVICE_DATA);

        val service = AppDependencies.rcService;

        // If the service is null, the safe calls return null without any request being made.
        return service?.reconcile(AppDependencies.user.login, AppDependencies.preferences.getString("userPasswordKey", ""), paymentMethodId, rideId, userBlockId, deviceJson, Any())?.execute();
    }

    override val responseAdapter: JsonAdapter<ReconcileResponse> get() = moshi.adapter(ReconcileResponse::class.java);

    companion object {
        const val EXTRA_USER_BLOCK_ID = "userBlockId"
        const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
        const val EXTRA_DEVICE_DATA = "deviceData"
    }

}
