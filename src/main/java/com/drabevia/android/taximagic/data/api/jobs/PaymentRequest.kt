/*
 * Makes a payment for a ride through the RC service with the session username and the password
 * from prefs, and parses the reply as an Esignature. As in the driver-message worker, the amount
 * and the ride id are read from args rather than inputData.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.Esignature
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class PaymentRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Esignature>(context, workerParams) {

    companion object {
        const val EXTRA_AMOUNT = "amount"
    }

    override fun fetchResponse(): Response<Esignature>? {
        return AppDependencies.getRcService()
                ?.makePayment(
                        username = AppDependencies.getSessionStore().username,
                        password = AppDependencies.prefs.getString("userPasswordKey", ""),
                        amount = args.getString(EXTRA_AMOUNT),
                        rideId = args.getInt("rideId", 0),
                        signature = Any()
                )
                ?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Esignature> = moshi.adapter(Esignature::class.java)
}
