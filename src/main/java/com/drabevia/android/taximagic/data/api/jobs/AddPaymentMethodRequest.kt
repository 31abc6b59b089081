/*
 * Worker that adds a payment method through the CS service. The JSON "body" input is parsed once,
 * at construction, into a PaymentToken. fetchResponse then posts that token, and the reply is
 * decoded as CSPaymentMethod. Failures go through the base handleThrowable first, and a positive
 * status code is cleared afterwards.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

class AddPaymentMethodRequest(context: Context, workerParams: WorkerParameters) : CSWorker<CSPaymentMethod>(context, workerParams) {

    private val TAG = AddPaymentMethodRequest::class.java.simpleName
    private var paymentToken: PaymentToken? = null

    /**
     * If parsing throws IOException, the stack trace is printed and paymentToken stays null, and
     * that null is later passed to addPaymentMethod. A missing "body" key makes !! throw instead.
     */
    init {
        try {
            paymentToken = moshi.adapter(PaymentToken::class.java).fromJson(inputData.getString("body")!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The base handler runs first, so statusCode reflects this failure. When it is above 0, the
     * throwable is treated as an HttpException and the code is reset.
     */
    override fun handleThrowable(throwable: Throwable) {
        super.handleThrowable(throwable)
        if (statusCode > 0) {
            val httpException = throwable as HttpException
            resetStatusCode()
        }
    }

    override fun fetchResponse(): Response<CSPaymentMethod>? {
        return AppDependencies.getCsService()?.addPaymentMethod(paymentToken)?.execute()
    }

    override fun responseAdapter(): JsonAdapter<CSPaymentMethod> {
        return moshi.adapter(CSPaymentMethod::class.java)
    }
}
