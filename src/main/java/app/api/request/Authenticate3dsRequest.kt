/*
 * Sends a 3-D Secure validation to the VeriPay token service as a protobuf message carrying the
 * server transaction id, and returns the protobuf ResponseData. The JWT goes in the headers, and
 * the VeriPay token is a separate argument.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ResponseData
import com.drabevia.android.taximagic.generated.protobuf.Way2I.ThreeDsValidationRequest
import network.worker.ClientServiceRequestWorker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class Authenticate3dsRequest(
    private val threeDsServerTransactionId: String,
    private  val veripayToken: String,
    private val jwtToken: String
) : ClientServiceRequestWorker<ResponseData>() {

    companion object {
        const val TAG = "AuthenticateIn3DSCreditCardRequest"
    }

    override fun performRequest(): Response<ResponseData>? {

        // The JWT is sent as a Bearer Authorization header; for example, jwtToken "abc" becomes
        // "Bearer abc".
        val headerMap = mapOf(
            "Authorization" to String.format("Bearer %s", jwtToken),
            "Content-Type" to "application/x-protobuf"
        )

        val validationRequestBuilder = ThreeDsValidationRequest.newBuilder()
        validationRequestBuilder.setThreeDsServerTransactionId(threeDsServerTransactionId)

        // The built message is serialized to bytes and wrapped as a request body.
        // toMediaTypeOrNull gives the body an octet-stream media type, while the header map
        // declares application/x-protobuf separately.
        val validationRequest = validationRequestBuilder.build().toByteArray().toRequestBody(
            "application/octet-stream".toMediaTypeOrNull()
        )

        return AppDependencies.getVeriPayTokenService()
            ?.validateAfterChallengeCreditCard(veripayToken, validationRequest, headerMap)
            ?.execute()
    }

    /**
     * Retries are refused for every exception, whatever the base worker would decide.
     */
    override fun shouldRetryOnException(throwable: Exception): Boolean = false
}
