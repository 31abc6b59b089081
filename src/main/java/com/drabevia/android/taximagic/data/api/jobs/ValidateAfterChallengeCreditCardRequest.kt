/*
 * Background job that completes card validation after a 3-D Secure challenge. It puts the 3DS
 * server transaction id into a protobuf Way2I.Request and posts the serialized bytes to the
 * VeriPay token service, sending the JWT as a bearer header. The reply is typed as
 * Way2I.ResponseData. Throwables are passed to an empty handleThrowable, so they add no error
 * handling here.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import proto.Way2I
import retrofit2.Response

class ValidateAfterChallengeCreditCardRequest(context: Context, workerParams: WorkerParameters) :
    RCWorker<Way2I.ResponseData>(context, workerParams) {

    public companion object {
        const val TAG = "AuthenticateIn3DSCreditCardRequest"
        const val EXTRA_VERIPAY_TOKEN = "veripayToken"
        const val EXTRA_THREE_DS_SERVER_TRANSACTION_ID = "threeDsServerTransactionId"
        const val EXTRA_JWT_TOKEN = "jwtToken"
    }

    override fun responseAdapter() = moshi.adapter(Way2I.ResponseData::class.java)

    override fun fetchResponse(): Response<Way2I.ResponseData>? {
        // A missing transaction id throws a NullPointerException before any message is built,
        // while a missing JWT is formatted into the header as "Bearer null".
        val threeDsServerTransactionId = inputData.getString(EXTRA_THREE_DS_SERVER_TRANSACTION_ID)!!
        val token = inputData.getString(EXTRA_JWT_TOKEN)
        val headerArgs = mapOf(
            "Authorization" to "Bearer %s".format(token),
            "Content-Type" to "application/x-protobuf"
        )
        // The builder sets only the transaction id, so it is the only field this code puts in the
        // request.
        val authenticateIn3DSMessageBuilder = Way2I.Request.newBuilder().apply {
            setThreeDsServerTransactionId(threeDsServerTransactionId)
        }
        val authenticateIn3DSMessage = authenticateIn3DSMessageBuilder.build()
        // Serializes the message to protobuf binary and wraps the bytes as an OkHttp request body.
        val requestBody: RequestBody = authenticateIn3DSMessage.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return AppDependencies.getVeriPayTokenService()
            ?.validateAfterChallengeCreditCard(inputData.getString(EXTRA_VERIPAY_TOKEN)!!, requestBody, headerArgs)
            ?.execute()
    }

    // Intentionally empty: the default error handling is skipped for this request
    override fun handleThrowable(throwable: Throwable) {
    }

}
