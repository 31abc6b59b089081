/*
 * Charges a payment for a ride as a background job. request reads the user id, the stored password
 * preference, the amount and the ride id, then runs the payment call synchronously. The two
 * outcome hooks turn the result into a PaymentResultEvent on the event bus.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.Esignature
import events.PaymentResultEvent
import retrofit2.Response

class PaymentJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

    companion object {
        /**
         * Input key for the amount. It is read with getString, so it must be stored as a string,
         * and it arrives as null when absent.
         */
        const val EXTRA_AMOUNT = "amount"
    }

    override fun onError(serviceErrorCode: Int, errorMessage: String?) {
        eventBus.post(PaymentResultEvent(serviceErrorCode, errorMessage))
    }

    override fun onSuccess(response: Any?) {
        eventBus.post(PaymentResultEvent())
    }

    override fun request(): Response<Esignature> {
        return AppDependencies.rcPayService.makePayment(
            AppDependencies.session().userId(),
            AppDependencies.preferences.getString("userPasswordKey", ""),
            inputData.getString(EXTRA_AMOUNT),
            inputData.getInt("rideId", 0),
            Any()
        ).execute()
    }
}
