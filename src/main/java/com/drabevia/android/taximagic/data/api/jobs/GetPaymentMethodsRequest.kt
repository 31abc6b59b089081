/*
 * Fetches the saved payment methods from the CS service as a CSWorker. It reads no input data,
 * runs the call synchronously, and returns null if getCsService yields null.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import retrofit2.Response

class GetPaymentMethodsRequest(context: Context, workerParams: WorkerParameters) : CSWorker<List<CSPaymentMethod>>(context, workerParams) {
    override val responseAdapter: JsonAdapter<List<CSPaymentMethod>>
        get() {
            // Built as a parameterized List type, because Moshi cannot recover the element type
            // from the bare list class.
            val type = Types.newParameterizedType(MutableList::class.java, CSPaymentMethod::class.java)
            return moshi.adapter<List<CSPaymentMethod>>(type)
        }

    override fun fetchResponse(): Response<List<CSPaymentMethod>>? {
        return AppDependencies.getCsService()?.getPaymentMethods()?.execute()
    }
}
