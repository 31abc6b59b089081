/*
 * Registers a PayPal payment method with the token service. The nonce, device data and provider id
 * are packed into a protobuf request whose bytes are posted with a bearer JWT. Exceptions are not
 * retried, and the raw response is returned, or null when there is no token service.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.generated.protobuf.Way2I
import network.worker.NoRetryClientServiceWorker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class TokenizePayPalJob(
        private val paymentMethodNonce: String?,
        private val deviceData: String?,
        private val jwtToken: String?
) : NoRetryClientServiceWorker<Way2I.RegisterPayPalResponse>() {

    /**
     * Returning false reports that an exception from this job should not be retried.
     */
    override fun shouldRetryOnException(throwable: Exception) = false

    override fun performRequest(): Response<Way2I.RegisterPayPalResponse>? {
        val providerId = if (AppDependencies.endpointSettings.isProductionEnvironment) "curb" else "dev.quarera.com"
        val headers = mapOf("Authorization" to String.format("Bearer %s", jwtToken),
                "Content-Type" to "application/x-protobuf"
        )
        // Nonce and device data are set only when present, as protobuf setters throw on null.
        val request = Way2I.RegisterPayPalRequest.newBuilder().apply {
            paymentMethodNonce?.let { this.nonce = it }
            // The qualified this@TokenizePayPalJob is needed because the builder's own deviceData
            // property would otherwise shadow the constructor value.
            this@TokenizePayPalJob.deviceData?.let { this.deviceData = it }
            this.serviceProviderId = providerId
        }.build()
        val requestBody = request.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return AppDependencies.getVeriPayTokenService()?.tokenizePayPal(requestBody, headers)?.execute()
    }

    companion object {
        const val TAG = "TokenizeCreditCardJob"
    }
}
