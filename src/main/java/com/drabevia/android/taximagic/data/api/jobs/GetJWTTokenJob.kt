/*
 * Requests a JWT from jwtTokenService without reading any work input. It posts the outcome as
 * JwtTokenEvent, with the JWTToken on success or the error code and message on failure.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.JWTToken
import events.JwtTokenEvent
import retrofit2.Response

internal class GetJWTTokenJob(context: Context, workerParams: WorkerParameters) : CSJob(context, workerParams) {

    override fun executeRequest(): Response<JWTToken> {
        return AppDependencies.jwtTokenService.getJWTToken().execute()
    }

    override fun onSuccess(result: Any?) {
        // A null result is passed on as a null token.
        val jwtToken = result as JWTToken?
        eventBus().post(JwtTokenEvent(jwtToken))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        eventBus().post(JwtTokenEvent(errorCode, errorMessage))
    }
}
