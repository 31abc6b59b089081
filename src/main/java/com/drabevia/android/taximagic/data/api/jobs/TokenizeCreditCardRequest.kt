/*
 * Background work that sends card details and a billing address to the VeriPay token service and
 * gets back a registered card response. fetchResponse decodes the card and address JSON from the
 * work input and picks a domain by environment. It then builds a protobuf request and posts its
 * bytes with a bearer token header, and responseAdapter decodes the reply as JSON. The companion
 * holds the input keys and the service's error code strings.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.RCWorker
import com.drabevia.android.taximagic.data.model.network.BillingAddress
import com.drabevia.android.taximagic.data.model.network.CreditCardInfo
import lc.Way2I
import com.squareup.moshi.JsonAdapter
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class TokenizeCreditCardRequest(context: Context, workerParams: WorkerParameters) : RCWorker<Way2I.RegisterCreditCardResponse>(context, workerParams) {
    companion object {
        const val TAG = "TokenizeCreditCardJob"

        const val EXTRA_CARDHOLDER_NAME = "cardholder_name"
        const val EXTRA_CREDIT_CARD_INFO = "creditCardInfo"
        const val EXTRA_BILLING_ADDRESS = "billingAddress"
        const val EXTRA_JWT_TOKEN = "jwtToken"

        //veripay errors
        const val ERROR_INVALID_PAN = "INVALID_PAN"
        const val ERROR_INVALID_EXPIRATION_DATE = "INVALID_EXP_DATE"
        const val ERROR_INVALID_CVV = "INVALID_CVV"
        const val ERROR_VTS_CARD_DECLINED = "VTS_CARD_DECLINED"
        const val ERROR_INVALID_ZIP = "INVALID_ZIP"
        const val ERROR_REJECTED_3DS_AUTHENTICATION = "REJECTED_3DS_AUTHENTICATION"
        const val ERROR_CARD_ALREADY_ASSIGNED = "CARD_ALREADY_ASSIGNED"
        const val ERROR_PREPAID_CARDS_ARE_NOT_ALLOWED = "PREPAID_CARDS_ARE_NOT_ALLOWED"
    }

    /**
     * Set on each fetchResponse call; because it is lateinit, reading it before then throws.
     */
    private lateinit var cardInfo: CreditCardInfo

    override fun fetchResponse(): Response<Way2I.RegisterCreditCardResponse>? {
        // Card info and billing address are both asserted non-null, so missing or JSON-null input
        // throws before any request is built.
        cardInfo = moshi.adapter(CreditCardInfo::class.java).fromJson(inputData.getString(EXTRA_CREDIT_CARD_INFO))!!
        val cardholderName = inputData.getString(EXTRA_CARDHOLDER_NAME)
        val billingAddress = moshi.adapter(BillingAddress::class.java).fromJson(inputData.getString(EXTRA_BILLING_ADDRESS))!!

        // Production uses one domain; every other environment uses the dev domain.
        val domain = if (AppDependencies.environment().isProduction()) "rideapp" else "dev.rideapp.example"
        // A missing token still yields a header, with the text null in place of the token.
        val authHeader = "Bearer %s".format(inputData.getString(EXTRA_JWT_TOKEN))

        val headers = mapOf("Authorization" to authHeader, "Content-Type" to "application/x-protobuf")
        val proto =  Way2I.CreditCardTokenRequest.newBuilder().apply {
            domain(domain)
            paymentProviderId(AppDependencies.veriPayConfig().paymentProviderId());
            pan(cardInfo.number)
            expirationMonth(cardInfo.expMonth)
            expirationYear(cardInfo.expYear)
            securityCode(cardInfo.cvv)
            region(billingAddress.state)
            countryCode(billingAddress.country)
            addressLine1(billingAddress.line1)
            city(billingAddress.city)
            postalCode(cardInfo.zip)
            cardholderName(cardholderName)
        }.build()
        // The protobuf is serialized to raw bytes for the body, and the header map is passed to
        // the service call separately.
        val body = proto.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())

        return AppDependencies.getVeriPayTokenService()?.tokenizeCreditCard(body, headers)?.execute()
    }

    override fun responseAdapter(): JsonAdapter<Way2I.RegisterCreditCardResponse> = moshi.adapter(Way2I.RegisterCreditCardResponse::class.java)

    override fun handleThrowable(throwable: Throwable) {
    }
}
