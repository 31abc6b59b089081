/*
 * Adds a payment method by sending a payment token to the payment service. On success it stores
 * the returned method in the payment method repository and posts an AddPaymentMethodEvent. The
 * token is parsed with Moshi from the "body" input when the job is constructed, so executeCall
 * only sends the value parsed earlier. A failure posts an event with the status code, title and
 * message and is logged to analytics, and this job never asks for a retry.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.PaymentToken
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.util.AnalyticsLogger
import p8.AddPaymentMethodEvent
import re.NetworkException
import retrofit2.Response
import java.io.IOException

class AddPaymentMethodJob(context: Context, workerParams: WorkerParameters): CSJob<CSPaymentMethod, Any?>(context, workerParams) {
    private var paymentToken: PaymentToken? = null

    init {
        // An IOException while parsing leaves paymentToken null, and executeCall then sends null.
        // A missing "body" string throws from !! during construction instead.
        try {
            val adapter = moshi.adapter(PaymentToken::class.java)
            paymentToken = adapter.fromJson(inputData.getString("body")!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(csPaymentMethod: CSPaymentMethod?) {
        val paymentMethodRepository = AppDependencies.paymentMethodRepository()
        // The repository is updated before the event is posted, so listeners reading the
        // repository see the new method.
        paymentMethodRepository.add(csPaymentMethod!!)

        bus.post(AddPaymentMethodEvent(csPaymentMethod))
    }

    override fun onError(statusCode: Int, errorMessage: String?) {
        bus.post(AddPaymentMethodEvent(statusCode, errorTitle, errorMessage))
        AnalyticsLogger.trackError("payment", "addPaymentMethod", errorMessage)
    }

    override fun executeCall(): Response<CSPaymentMethod>? {
        return AppDependencies.paymentService().addPaymentMethod(paymentToken).execute()
    }

    override fun shouldReRunOnError(throwable: Throwable): Boolean {
        // The base call runs only for its side effects on errorMessage and statusCode, and its
        // return value is ignored.
        super.shouldReRunOnError(throwable)
        if(statusCode > 0) {
            // fails for anything but a NetworkException
            throwable as NetworkException
            statusCode = 0
        }
        // Always false, so a thrown call is never retried and ends as a failure with no response.
        return false
    }
}
