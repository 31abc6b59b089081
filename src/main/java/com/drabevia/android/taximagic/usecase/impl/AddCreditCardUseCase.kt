/*
 * Registers a credit card as a payment method and, when the server asks for it, runs 3D Secure
 * authentication before the card is saved. addCardOrValidate picks the path. With no
 * post-challenge data it calls the inherited acquireJwtAndProceed; submitWithToken, which receives
 * a JWT, tokenizes the card, builds a PaymentToken and then either saves it straight away or hands
 * it to sendGarsatiaAuth. If a challenge is required, the result carries a CardPostChallengeData.
 * A later instance built with that data goes through validateAfterChallenge, which verifies the
 * card and then saves the same PaymentToken.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.AddPaymentResult
import com.drabevia.android.taximagic.data.model.CardPostChallengeData
import com.drabevia.android.taximagic.data.model.network.BillingAddress
import com.drabevia.android.taximagic.data.model.network.CardToken
import com.drabevia.android.taximagic.data.model.network.CreditCardInfo
import com.drabevia.android.taximagic.data.model.network.JWTToken
import com.drabevia.android.taximagic.data.model.network.PaymentToken
import com.drabevia.android.taximagic.data.model.network.Values
import com.drabevia.android.taximagic.data.model.util.TokenType
import com.drabevia.android.taximagic.generated.protobuf.Way2I
import com.drabevia.android.taximagic.network.RequestResult
import logging.info
import logging.warn

/**
 * postChallengeData decides the mode: null means a fresh card submission, non-null means resuming
 * after a finished challenge. The three boolean flags go unchanged to AddPaymentUseCase.
 */
class AddCreditCardUseCase(
    private val cardInfo: CreditCardInfo,
    private val billingAddress: BillingAddress,
    private val cardholderName: String,
    private val postChallengeData: CardPostChallengeData?,
    selectAddedPayment: Boolean,
    isRegistration: Boolean,
    isFromBooking: Boolean
) : AddPaymentUseCase(selectAddedPayment, isRegistration, isFromBooking) {

    companion object {
        private const val TAG = "AddCreditCardUseCase"
        private const val UNKNOWN_ERROR = "unknownError"
    }

    /**
     * Resolved only on first use, which happens only when tokenization succeeds without an error
     * message.
     */
    private val locationManager by lazy { AppDependencies.locationManager }

    /**
     * Both paths return a RequestResult, so callers handle a saved card, a required challenge and
     * failures the same way.
     */
    suspend fun addCardOrValidate(): RequestResult<*> {
        return if (postChallengeData == null) {
            acquireJwtAndProceed()
        } else {
            validateAfterChallenge(postChallengeData)
        }
    }

    override suspend fun submitWithToken(jwtToken: String): RequestResult<*> {
        val garsatiaWrapper = AppDependencies.garsatiaWrapper
        // The 3DS versions the wrapper supports are sent along with the tokenize request.
        val supportedVersions = garsatiaWrapper.threeDS2Service.getSupportedVersions()
        info(TAG) { "supportedVersions: $supportedVersions" }
        val result = networkApi.tokenizeCreditCard(cardInfo, billingAddress, cardholderName, jwtToken, supportedVersions)
        val responseData = result.data
        info(TAG) { "onJwtTokenReceived result: ${responseData?.response}" }

        // Any non-success result from tokenization ends here as a server error, before the
        // response body is read.
        if (result !is RequestResult.Success<Way2I.RegisterAndTokenizeCreditCardResponse>) {
            warn(TAG) { "onJwtTokenReceived onError: ${result.message}" }
            return (result as RequestResult<*>).toServerError()
        }

        // If the body or its response is null, control skips to the generic ServerError at the
        // end, which then has a null message.
        if (responseData != null && responseData.response != null) {
                    // Continues when the error message is null or empty. A null message gives null
                    // != false, which is true. An empty one gives true != false. Only a non-empty
                    // message gives false and falls through to the error return.
                    if (responseData.response.error?.errorMessage
                            ?.isNullOrEmpty() != false) {
                        val number = cardInfo.number
                        val latLng = locationManager.getLatLng()

                        // Holds two tokens from the same response: the stripeToken value and the
                        // token value, with the second flagged true. For a number
                        // "1234567890123456", customLabel is "3456" and bin is "123456". Numbers
                        // shorter than 4 or 6 digits give "". Coordinates default to 0.0 when no
                        // location is known.
                        val paymentToken = PaymentToken(
                            tokens = mutableListOf(
                                CardToken(
                                    TokenType.STRIPE.toString(),
                                    values = Values(responseData.stripeToken)
                                ),
                                CardToken(
                                    TokenType.VERIPAY.toString(),
                                    true,
                                    Values(responseData.token)
                                )
                            ),
                            paymentType = "credit_card",
                            customLabel = if ((number?.length ?: 0) >= 4) number!!.substring(number.length - 4) else "",
                            addedFromLat = latLng?.latitude ?: 0.0,
                            addedFromLon = latLng?.longitude ?: 0.0,
                            bin = if ((number?.length ?: 0) >= 6) number!!.substring(0, 6) else "",
                            billingAddress = billingAddress,
                            cardholderName = cardholderName
                        )

                        val activeTransactionId = responseData.threeDsServerTransactionId
                        val activeVersion = responseData.threeDsVersion
                        val activeDirectoryServerId = responseData.threeDsDirectoryServerId
                        // 3DS runs only when all three IDs are non-empty. If any one is missing or
                        // empty, the card is saved directly.
                        return if (
                            !activeTransactionId.isNullOrEmpty()
                            && !activeVersion.isNullOrEmpty()
                            && !activeDirectoryServerId.isNullOrEmpty()
                        ) {
                            // 3D Secure should start here - create transaction first
                            info(TAG) { "try to create garsatia transaction" }
                            // The transaction must exist before sendGarsatiaAuth asks for
                            // authentication request parameters built from the same three IDs.
                            garsatiaWrapper.createTransaction2(
                                activeTransactionId,
                                activeDirectoryServerId,
                                activeVersion
                            )
                            info(TAG) { "after creating garsatia transaction" }

                            // then get parameters required to send a 3DS authentication request
                            sendGarsatiaAuth(
                                activeTransactionId,
                                activeVersion,
                                activeDirectoryServerId,
                                jwtToken,
                                responseData.token,
                                paymentToken
                            )
                        } else {
                            warn(TAG) { "skipped garsatia" }
                            addPayment(paymentToken)
                        }
                    }
                }
        // Reached only when the response is missing or carries a non-empty error message.
        val errorMessage = responseData?.response?.error?.errorMessage
        warn(TAG) { "onJwtTokenReceived errorMessage = $errorMessage" }
        return RequestResult.ServerError<Any>(null, errorMessage)
    }

    /**
     * Builds the SDK authentication parameters for an existing transaction and sends them to the
     * server. It returns a challenge request, the result of saving the card, or a server error.
     * The veripayToken, jwtToken and paymentToken are kept so the flow can resume after a
     * challenge.
     */
    suspend fun sendGarsatiaAuth(
        threeDsServerTransactionId: String,
        threeDsVersion: String,
        threeDsDirectoryServerId: String,
        jwtToken: String,
        veripayToken: String,
        paymentToken: PaymentToken,
    ): RequestResult<*> {
        info(TAG) { "sendGarsatiaAuthParams" }
        val authenticationRequestParameters =
            AppDependencies.garsatiaWrapper.createAuthenticationRequest(
                threeDsServerTransactionId, threeDsDirectoryServerId, threeDsVersion
            )
        warn(TAG) { "sendGarsatiaAuthParams authenticationRequestParameters: $authenticationRequestParameters" }
        // Without SDK parameters nothing can be sent, so this returns a ServerError with no
        // message.
        if (authenticationRequestParameters == null) {
            return RequestResult.ServerError<Any>()
        }

        // Send 3DS authentication request to our server
        val result = AppDependencies.networkApi.authenticate3ds(
            threeDsServerTransactionId,
            threeDsVersion,
            veripayToken,
            jwtToken,
            authenticationRequestParameters
        )
        if (result is RequestResult.Success<Way2I.ThreeDsAuthResponse>) {
            val challengeData = result.data
            val error = challengeData?.response?.error
            // An error in a successful response is only logged and recorded in metrics. The flow
            // still goes on to check challengeRequired.
            if (error != null) {
                val errorMessage = error.errorMessage
                warn(TAG) { "3ds authentication failed: $errorMessage" }
                // A null message is recorded under the UNKNOWN_ERROR constant.
                metricsRecorder.onThreeDsAuthFailed(errorMessage ?: UNKNOWN_ERROR)
            }
            // The return URL embeds the SDK transaction ID, so the challenge can be tied back to
            // this authentication request.
            val appProvidedReturnUrl: String =
                "https://www.app.example?transID=${authenticationRequestParameters.sdkTransactionID}"
            val challengeParameters = if (challengeData?.challengeRequired == true) {
                // If true, then a challenge is required
                ChallengeParameters(
                    threeDsServerTransactionId,
                    challengeData.acsTransactionId,
                    challengeData.acsReferenceNumber,
                    challengeData.acsSignedContent,
                    appProvidedReturnUrl
                )
            } else null
            warn(TAG) { "3ds authenticate onSuccess, challengeRequired: ${challengeParameters != null}" }
            // Returned as Success so the caller can run the challenge UI. The
            // CardPostChallengeData carries everything validateAfterChallenge needs later,
            // including the already-built PaymentToken.
            if (challengeParameters != null) {
                return RequestResult.Success(
                    AddPaymentResult.VerificationChallengeRequired(
                        challengeParameters,
                        CardPostChallengeData(
                            threeDsServerTransactionId,
                            jwtToken,
                            veripayToken,
                            paymentToken
                        )
                    )
                )
            }
            return addPayment(paymentToken) // challenge not required, complete card validation
        }
        warn(TAG) { "3ds authenticate error, message: ${result.message}" }
        return (result as RequestResult<*>).toServerError()
    }

    /**
     * Confirms the challenged card with the server, then saves the stored PaymentToken. A
     * JWT_FAILED error triggers a token refresh and a retry. Any other error, or a non-success
     * result, becomes a ServerError.
     */
    suspend fun validateAfterChallenge(cardPostChallengeData: CardPostChallengeData): RequestResult<*> {
        val result = networkApi.verifyCard(
            cardPostChallengeData.threeDsServerTransactionId,
            cardPostChallengeData.veripayToken,
            cardPostChallengeData.jwtToken
        )
        if (result is RequestResult.Success<Way2I.ResponseData>) {
            val responseData = result.data
            // A body that is present and has no error counts as verified.
            if (responseData != null && !responseData.hasError()) {
                warn(TAG) { "validateAfterChallenge success" }
                return addPayment(cardPostChallengeData.paymentToken)
            }
            val errorMessage = responseData?.error?.errorMessage
            if ("JWT_FAILED" == errorMessage) {
                warn(TAG) { "validateAfterChallenge failed, jwt expired" }
                // Gets a new JWT. On success it is written into the passed-in
                // CardPostChallengeData, so the caller's object now holds the new token, and the
                // verification is called again with it.
                val mobileAppJWTResult = networkApi.fetchJwtToken()
                if (mobileAppJWTResult is RequestResult.Success<JWTToken>) {
                    // Both the data and its token are force-unwrapped, so a success with either
                    // one null throws instead of returning an error.
                    val jwtToken = mobileAppJWTResult.data!!.token
                    cardPostChallengeData.jwtToken = jwtToken!!
                    // Each retry makes a new verifyCard request. A further JWT_FAILED answer
                    // repeats the refresh.
                    return validateAfterChallenge(cardPostChallengeData)
                } else {
                    warn(TAG) { "getJWTToken onError: ${mobileAppJWTResult.message}" }
                    return (mobileAppJWTResult as RequestResult<*>).toServerError()
                }
            }
            warn(TAG) { "validateAfterChallenge failed: $errorMessage" }
            return RequestResult.ServerError<Any>(null, errorMessage)
        }
        // Transport or HTTP failures from verifyCard are converted without reading any body.
        warn(TAG) { "validateAfterChallenge error, message: ${result.message}" }
        return (result as RequestResult<*>).toServerError()
    }
}
