/*
 * Background work that clears the default flag on a stored payment method for a profile type
 * through the client service. The id and profile type come from the work input, with an absent id
 * sent as 0, and the call runs synchronously; no adapter is given since the reply is typed Void.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.SetDefaultPaymentBody
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class UnsetDefaultPaymentRequest(context: Context, workerParams: WorkerParameters) : CSWorker<Void>(context, workerParams) {
    companion object {
        const val EXTRA_PROFILE_TYPE = "profile_type"
        const val EXTRA_PAYMENT_METHOD_ID = "paymentMethodId"
    }

    override fun fetchResponse(): Response<Void>? {
        return AppDependencies.getCsService()?.unsetDefaultPayment(inputData.getInt(EXTRA_PAYMENT_METHOD_ID, 0), SetDefaultPaymentBody(inputData.getString(EXTRA_PROFILE_TYPE)))?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Void>? {
        return null;
    }
}
