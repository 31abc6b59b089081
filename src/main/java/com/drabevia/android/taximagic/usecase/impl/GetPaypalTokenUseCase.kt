package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import logging.Logger2

class GetPaypalTokenUseCase {

    private val TAG = "GetPaypalTokenUseCase"

    private val networkApi = AppDependencies.networkApi


    suspend fun fetchPayPalClientToken(): RequestResult<String?> {
        // the PayPal client token is requested with a JWT that is fetched first
        val jwtResult = networkApi.fetchJwtToken()
        if (jwtResult !is RequestResult.Success<*>) {
            Logger2.log(TAG, "fetching PayPal Client Token failed: ${jwtResult.message}}")
            // Failures are turned into server errors so the caller always gets
            // RequestResult<String?>.
            return RequestResult.ServerError(jwtResult.title, jwtResult.message, jwtResult.code)
        }

        // A successful JWT response without a token ends as a ServerError with neither code nor
        // message.
        val token = jwtResult.data?.token ?: return RequestResult.ServerError(null, null)

        val paypalResult = networkApi.fetchPaypalClientToken(token)
        if (paypalResult !is RequestResult.Success<*>) {
            Logger2.log(TAG, "fetching PayPal Client Token failed: ${paypalResult.message}}")
            return RequestResult.ServerError(paypalResult.title, paypalResult.message, paypalResult.code)
        }

        Logger2.log(TAG, "PayPal Client Token content: ${paypalResult.data}")
        // Success can still carry null if the response data or its token is null.
        return RequestResult.Success(paypalResult.data?.token)
    }

}
