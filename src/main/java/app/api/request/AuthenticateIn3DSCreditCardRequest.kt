/*
 * Sends the 3-D Secure SDK's device authentication data to the VeriPay token service as a protobuf
 * enrollment request and returns the raw Retrofit response. performRequest copies the SDK
 * parameters into a ThreeDsSdkAuthParams message and nests it in a ThreeDsAuthRequest with the
 * constructor's version and transaction id and the stored user email. It then serializes the
 * message to bytes and posts it with a bearer JWT header. Any exception raised while building or
 * sending is logged and becomes a null result, and the worker declines retries.
 */
package app.api.request

import android.util.Base64
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ThreeDsAuthRequest
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ThreeDsAuthResponse
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ThreeDsAuthType
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ThreeDsSdkAuthParams
import com.ul.emvco3ds.sdk.spec.AuthenticationRequestParameters
import logging.Logger2
import network.worker.ClientServiceRequestWorker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class AuthenticateIn3DSCreditCardRequest(
    private val threeDsServerTransactionId: String,
    private val threeDsVersion: String,
    private val veripayToken: String,
    private val jwtToken: String,
    private val authenticationRequestParameters: AuthenticationRequestParameters
) : ClientServiceRequestWorker<ThreeDsAuthResponse>() {
    override fun performRequest(): Response<ThreeDsAuthResponse>? {
        Logger2.debug(TAG, "sendGarsatiaAuthParams authenticationRequestParameters = $authenticationRequestParameters")

        var response: Response<ThreeDsAuthResponse>? = null
        try {
            // The ephemeral public key is turned into bytes and Base64-encoded with NO_WRAP, so
            // the string has no line breaks; a null key throws here, and the catch below then
            // returns a null response.
            val protoParams = ThreeDsSdkAuthParams.newBuilder()
                .setSdkAppID(authenticationRequestParameters.sdkAppID)
                .setSdkTransID(authenticationRequestParameters.sdkTransactionID)
                .setSdkEncData(authenticationRequestParameters.deviceData)
                .setSdkEphemPubKey(Base64.encodeToString(authenticationRequestParameters.sdkEphemeralPublicKey!!.toByteArray(), Base64.NO_WRAP))
                .setSdkReferenceNumber(authenticationRequestParameters.sdkReferenceNumber)

            // The auth type is fixed to ENROLLMENT for every request this class sends.
            val protoBuf = ThreeDsAuthRequest.newBuilder()
                .setThreeDsVersion(threeDsVersion)
                .setThreeDsServerTransactionId(threeDsServerTransactionId)
                .setAuthType(ThreeDsAuthType.ENROLLMENT)
                .setUserEmail(AppDependencies.userDataRepository.email)
                .setSdkAuthParams(protoParams)
                .build()

            val body: RequestBody = protoBuf.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())

            val headerMap = mapOf(
                "Authorization" to String.format("Bearer %s", jwtToken),
                "Content-Type" to "application/x-protobuf"
            )

            // execute() runs the call synchronously on the calling thread; if the token service
            // getter returns null, the safe calls skip the request and response stays null.
            response = AppDependencies.getVeriPayTokenService()?.authenticateCreditCard(veripayToken, body, headerMap)?.execute()
        } catch (e: Exception) {
            Logger2.error(TAG, "sendGarsatiaAuthParams exception: ${e.message}", e)
            response = null
        }

        Logger2.debug(TAG, "sendGarsatiaAuthParams response $response, body = ${response?.body()}")

        return response
    }

    override fun shouldRetryOnException(throwable: Exception): Boolean {
        return false
    }

    companion object {
        const val TAG = "AuthenticateIn3DSCreditCardRequest"
    }

}
