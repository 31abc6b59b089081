/*
 * Declares Retrofit endpoints for signing in: fetching a challenge, getting and checking phone or
 * email verification tokens, logging in and renewing a token. Each method returns an unexecuted
 * Call, so the caller decides whether to run it synchronously or enqueue it.
 */
package com.drabevia.android.taximagic.data.api.service

import com.drabevia.android.taximagic.data.model.network.LoginBody
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import com.drabevia.android.taximagic.data.model.network.TokenUpdateResponse
import com.drabevia.android.taximagic.data.model.network.VerificationChallenge
import com.drabevia.android.taximagic.data.model.network.VerificationResponse
import com.drabevia.android.taximagic.data.model.network.VerificationToken
import com.drabevia.android.taximagic.data.model.network.VerifyPhoneBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthenticationService {

    /**
     * Exposed as a property, so each read builds a new Call to this GET endpoint.
     */
    @get:GET("v1/knock")
    val challenge: Call<VerificationChallenge>

    @POST("sms/verify")
    fun verifyPhone(
        @Query("unblock") unblock: Boolean,
        @Body body: VerifyPhoneBody
    ): Call<VerificationResponse>

    @POST("email/verify")
    fun verifyEmail(@Body body: VerifyPhoneBody): Call<VerificationResponse>

    /**
     * Shares its path with verifyEmail; the only difference is the email sent as a query
     * parameter.
     */
    @POST("email/verify")
    fun verifyEmailForBusinessProfile(@Query("email") email: String, @Body body: VerifyPhoneBody): Call<VerificationResponse>

    @GET("v1/sms")
    fun getPhoneToken(
        @Query("solution") solution: String
    ): Call<VerificationToken>

    @get:GET("email")
    val emailToken: Call<VerificationToken>

    @GET("email")
    fun getEmailTokenForBusinessProfile(@Query("email") email: String): Call<VerificationToken>

    /**
     * Credentials and device details travel as request headers, including the password in
     * X-password, alongside the body.
     */
    @POST("v1/user/authenticate")
    fun loginUser(
        @Header("X-booking-channel") bookingChannel: String,
        @Header("X-locale") local: String,
        @Header("X-model") model: String,
        @Header("X-password") password: String,
        @Header("X-system-version") osVersion: String,
        @Body body: LoginBody
    ): Call<LoginResponse>

    /**
     * Unlike loginUser, this call sends the current token in Authorization and no password.
     */
    @POST("v1/user/renew")
    fun silentTokenUpdate(
        @Header("Authorization") token: String,
        @Header("X-booking-channel") bookingChannel: String,
        @Header("X-locale") local: String,
        @Header("X-model") model: String,
        @Header("X-system-version") osVersion: String
    ): Call<TokenUpdateResponse>
}
