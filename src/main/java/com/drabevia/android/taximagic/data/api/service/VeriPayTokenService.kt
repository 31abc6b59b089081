/*
 * Declares the Retrofit calls to a payment tokenization service for PayPal and card instruments,
 * including 3-D Secure authentication and post-challenge validation on a token. Callers supply
 * prebuilt RequestBody payloads and per-call headers. Responses are decoded into generated Way2I
 * protobuf types, so the Retrofit instance must carry a converter that can produce them.
 */
package com.drabevia.android.taximagic.data.api.service

import com.drabevia.android.taximagic.data.model.network.PaypalClientToken
import com.drabevia.android.taximagic.generated.protobuf.Way2I

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Specifies operations for `VeriPayTokenService`.
 */
interface VeriPayTokenService {
    @GET("paypal/client-token")
    fun getPayPalClientToken(@HeaderMap headers: Map<String, String>): Call<PaypalClientToken>

    @POST("paypal/token")
    fun tokenizePayPal(@Body body: RequestBody, @HeaderMap headers: Map<String, String>?): Call<Way2I.RegisterPayPalResponse>

    @POST("v2/paymentInstrument/tokens")
    fun tokenizeCreditCard(
            @Body body: RequestBody, @HeaderMap headers: Map<String, String>?): Call<Way2I.RegisterAndTokenizeCreditCardResponse>

    /**
     * The same token path segment is used by the authentications call and by the validations call
     * that follows it.
     */
    @POST("v2/paymentInstrument/{veripay_token}/3ds/authentications")
    fun authenticateCreditCard(
            @Path("veripay_token") veriPayToken: String?, @Body body: RequestBody?, @HeaderMap headers: Map<String, String>?): Call<Way2I.ThreeDsAuthResponse>

    @POST("v2/paymentInstrument/{veripay_token}/3ds/validations")
    fun validateAfterChallengeCreditCard(
            @Path("veripay_token") veriPayToken: String?, @Body tag: RequestBody?,
            @HeaderMap headers: Map<String, String>?): Call<Way2I.ResponseData>
}
