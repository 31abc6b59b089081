/*
 * Removes the payment method whose id comes from the work input, calling the cs service
 * synchronously with no response adapter.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class RemovePaymentMethodRequest(context: Context, workerParams: WorkerParameters) : CSWorker<Void>(context, workerParams) {

    /**
     * This is read once, when the worker is constructed; an absent key yields 0, which is still
     * sent.
     */
    private val paymentMethodId = inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0);

    override val responseAdapter: JsonAdapter<Void>? get() = null

    override fun fetchResponse() : Response<Void>? {
        val call = AppDependencies.getCsService()?.removePaymentMethod(paymentMethodId);

        return call?.execute();
    }


    companion object {
        const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId";
    }
}
