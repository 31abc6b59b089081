/*
 * Registers and tokenizes a credit card with the token service. The card, billing address and
 * holder name are packed into a protobuf request, serialized to bytes and posted with a bearer
 * JWT. Retrying on exceptions is switched off, the call is logged before and after, and the raw
 * response is returned as is. The error code constants are not used in this class and are kept for
 * other code to compare against.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BillingAddress
import com.drabevia.android.taximagic.data.model.network.CreditCardInfo
import com.drabevia.android.taximagic.generated.protobuf.Way2I
import logging.Logger2
import network.worker.NoRetryClientServiceWorker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class TokenizeCreditCardJob(
    private val cardInfo: CreditCardInfo,
    private val billingAddress: BillingAddress,
    private val cardHolderName: String,
    private val jwtToken: String,
    private val supportedVersions: List<String>?
) : NoRetryClientServiceWorker<Way2I.RegisterAndTokenizeCreditCardResponse>() {

    /**
     * Returning false reports that an exception from this job should not be retried.
     */
    override fun shouldRetryOnException(throwable: Exception) = false

    override fun performRequest(): Response<Way2I.RegisterAndTokenizeCreditCardResponse>? {
        // The service provider id depends only on whether the endpoint settings point at
        // production.
        val providerId = if (AppDependencies.endpointSettings.isProductionEnvironment) "curb" else "dev.quarera.com"
        val headers = mapOf(
            "Authorization" to String.format("Bearer %s", jwtToken),
            "Content-Type" to "application/x-protobuf"
        )
        val request = Way2I.RegisterAndTokenizeCreditCardRequest.newBuilder().apply {
            this.serviceProviderId = providerId
            // The wallet id is the current user's id from the user data repository.
            this.walletId = AppDependencies.userDataRepository.id
            this.pan = cardInfo.number
            this.state = billingAddress.state
            this.country = billingAddress.country
            this.streetAddress = billingAddress.line1
            this.city = billingAddress.city
            this.zip = cardInfo.zip
            this.cardholderName = cardHolderName
            if (supportedVersions != null) {
                addAllThreeDsSupportedVersions(supportedVersions)
            }
            // Expiry month, expiry year and CVV are set only when present. The !! is needed
            // because a property of another object cannot be smart-cast after a null check.
            if (cardInfo.expMonth != null) {
                this.expMonth = cardInfo.expMonth!!
            }
            if (cardInfo.expYear != null) {
                this.expYear = cardInfo.expYear!!
            }
            if (cardInfo.cvv != null) {
                this.cvv = cardInfo.cvv
            }
        }.build()
        val requestBody = request.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())
        Logger2.info(TAG, "before request")
        val response = AppDependencies.getVeriPayTokenService()?.tokenizeCreditCard(
            requestBody, headers
        )?.execute()
        Logger2.info(TAG, "after request, isSuccessful: ${response?.isSuccessful}")
        // The body's payload is extracted only for logging, and callers receive the full response.
        val responseData = response?.body()?.response
        Logger2.info(TAG, "response data: $responseData")
        return response
    }

    companion object {
        const val TAG = "TokenizeCreditCardJob"
        const val ERROR_CARD_ALREADY_ASSIGNED = "CARD_ALREADY_ASSIGNED"
        const val ERROR_INVALID_CVV = "INVALID_CVV"
        const val ERROR_INVALID_EXPIRATION_DATE = "INVALID_EXP_DATE"
        const val ERROR_INVALID_PAN = "INVALID_PAN"
        const val ERROR_INVALID_ZIP = "INVALID_ZIP"
        const val ERROR_REJECTED_3DS_AUTHENTICATION = "REJECTED_3DS_AUTHENTICATION"
        const val ERROR_PREPAID_CARDS_ARE_NOT_ALLOWED = "PREPAID_CARDS_ARE_NOT_ALLOWED"
        const val ERROR_VTS_CARD_DECLINED = "VTS_CARD_DECLINED"
    }
}
