/*
 * Background work that sends a PayPal payment nonce and device data to the VeriPay token service
 * and gets back a registered PayPal response. fetchResponse reads both values and a bearer token
 * from the work input. It wraps them in a protobuf request with a subdomain chosen by environment
 * and posts the serialized bytes. responseAdapter decodes the reply as JSON.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import lc.Way2I
import com.squareup.moshi.JsonAdapter
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class TokenizePayPalRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Way2I.RegisterPayPalResponse>(context, workerParams) {
    companion object {
        const val TAG = "TokenizeCreditCardJob"

        const val EXTRA_PAYMENT_METHOD_NONCE = "paymentMethodNonce"
        const val EXTRA_DEVICE_DATA = "deviceData"
        const val EXTRA_JWT_TOKEN = "jwtToken"
    }

    override fun fetchResponse(): Response<Way2I.RegisterPayPalResponse>? {
        // Nonce and device data are required; a missing value throws before any request is built.
        val nonce = inputData.getString(EXTRA_PAYMENT_METHOD_NONCE)!!
        val deviceData = inputData.getString(EXTRA_DEVICE_DATA)!!

        val domain = if (AppDependencies.environment().isProduction()) "rideapp" else "dev.rideapp.example"
        // A missing token still produces a header, carrying the text null.
        val authHeader = "Bearer %s".format(inputData.getString(EXTRA_JWT_TOKEN))

        val headers = mapOf("Authorization" to authHeader, "Content-Type" to "application/x-protobuf")
        val proto =  Way2I.PayPalTokenRequest.newBuilder().apply {
            paymentMethodNonce(nonce)
            // The device data string travels in the charge id field.
            chargeId(deviceData)
            subdomain(domain)
        }.build()
        val body = proto.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())

        return AppDependencies.getVeriPayTokenService()?.tokenizePayPal(body, headers)?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Way2I.RegisterPayPalResponse> = moshi.adapter(Way2I.RegisterPayPalResponse::class.java)

    override fun handleThrowable(throwable: Throwable) {
    }
}
