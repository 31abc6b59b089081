/*
 * Runs a background job that sends 3-D Secure authentication parameters for a card to a token
 * service as a protobuf request and returns the raw Retrofit response. fetchResponse reads the
 * server transaction ID, version and directory server ID from input data. It then asks the 3DS
 * manager for SDK parameters, wraps them in SdkAuthParams inside an ENROLLMENT AuthRequest, and
 * executes the call synchronously. Moshi adapts the AuthResponse type.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import android.util.Base64
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.squareup.moshi.JsonAdapter
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import proto.Way2I
import retrofit2.Response

class AuthenticateIn3DSCreditCardRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Way2I.AuthResponse>(context, workerParams) {

    override fun fetchResponse(): Response<Way2I.AuthResponse>? {
        // Each of these three keys must be present; a missing one throws at !! before anything is
        // logged or sent.
        val threeDsServerTransactionId = inputData.getString(EXTRA_THREE_DS_SERVER_TRANSACTION_ID)!!
        val threeDsVersion = inputData.getString(EXTRA_THREE_DS_VERSION)!!
        val directoryServerId = inputData.getString(EXTRA_THREE_DS_DIRECTORY_SERVER_ID)!!

        Logger2.d(TAG, "sendGarsatiaAuthParams 3dsVersion = $threeDsVersion, 3DsDirectoryServerId = $directoryServerId")
        val garsatiaInfo = AppDependencies.threeDsManager().getAuthenticationRequestParameters(directoryServerId, threeDsVersion)
        // When the manager returns no parameters, no request is made and null is returned.
        if (garsatiaInfo != null) {
            val deviceInfoBytes = garsatiaInfo.sdkEphemeralPublicKey!!.toByteArray()
            // NO_WRAP keeps the Base64 text on one line, with no newline inserted every 76
            // characters.
            val deviceInfo = Base64.encodeToString(deviceInfoBytes, Base64.NO_WRAP)

            val sdkParamBuilder = Way2I.SdkAuthParams.newBuilder().apply {
                setSdkAppId(garsatiaInfo.sdkAppID)
                setSdkTransactionId(garsatiaInfo.sdkTransactionID)
                setDeviceData(garsatiaInfo.deviceData)
                setSdkEphemeralPublicKey(deviceInfo)
                setSdkReferenceNumber(garsatiaInfo.sdkReferenceNumber)
            }

            // If the JWT extra is absent, format writes the text null after Bearer in the header
            // value.
            val headers = mapOf(
                    "Authorization" to "Bearer %s".format(inputData.getString(EXTRA_JWT_TOKEN)),
                    "Content-Type" to "application/x-protobuf"
            )

            val requestBuilder = Way2I.AuthRequest.newBuilder().apply {
                setThreeDsVersion(threeDsVersion)
                setThreeDsServerTransactionId(threeDsServerTransactionId)
                setMessageCategory(Way2I.MessageCategory.ENROLLMENT)
                setUsername(AppDependencies.user().username())
                setSdkAuthParams(sdkParamBuilder)
            }

            val requestBytes = requestBuilder.build().toByteArray()
            val protobufBody = requestBytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())

            val veriPayTokenService = AppDependencies.getVeriPayTokenService()

            // The EXTRA_VERIPAY_TOKEN value is read only when the service is non-null, so a
            // missing service yields null rather than a !! failure. execute blocks the worker
            // thread until the call completes.
            return veriPayTokenService?.authenticateCreditCard(inputData.getString(EXTRA_VERIPAY_TOKEN)!!, protobufBody, headers)?.execute()
        }
        return null
    }

    override fun responseAdapter(): JsonAdapter<Way2I.AuthResponse> {
        return moshi.adapter(Way2I.AuthResponse::class.java)
    }

    override fun handleThrowable(throwable: Throwable) {
    }

    companion object {
        const val TAG = "AuthenticateIn3DSCreditCardRequest"
        const val EXTRA_VERIPAY_TOKEN = "veripayToken"
        const val EXTRA_JWT_TOKEN = "jwtToken"
        const val EXTRA_THREE_DS_VERSION = "threeDsVersion"
        const val EXTRA_THREE_DS_SERVER_TRANSACTION_ID = "threeDsServerTransactionId"
        const val EXTRA_THREE_DS_DIRECTORY_SERVER_ID = "threeDsDirectoryServerId"
    }
}
