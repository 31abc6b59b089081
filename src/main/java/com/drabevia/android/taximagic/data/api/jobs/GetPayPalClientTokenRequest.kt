/*
 * Fetches a PayPal client token from the VeriPay token service as a CSWorker. It authenticates
 * with a JWT passed in through inputData under EXTRA_JWT. The JWT is read once at construction and
 * sent as a bearer header on a synchronous call.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.PaypalClientToken
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

class GetPayPalClientTokenRequest(context: Context, workerParams: WorkerParameters) : CSWorker<PaypalClientToken>(context, workerParams) {
    private val jwtToken: String

    override val responseAdapter: JsonAdapter<PaypalClientToken>
        get() = moshi.adapter(PaypalClientToken::class.java)

    /**
     * Throws at construction when EXTRA_JWT is absent, before fetchResponse can run.
     */
    init {
        jwtToken = inputData.getString(EXTRA_JWT)!!
    }

    override fun fetchResponse(): Response<PaypalClientToken>? {
        // For example, a JWT "abc" yields the header value "Bearer abc".
        val headers = mapOf(
                "Authorization" to String.format("Bearer %s", jwtToken),
                "Content-Type" to "application/x-protobuf"
        )
        val call = AppDependencies.getVeriPayTokenService()?.getPayPalClientToken(headers)

        return call?.execute()
    }

    companion object {
        const val EXTRA_JWT = "jwt"
    }
}
