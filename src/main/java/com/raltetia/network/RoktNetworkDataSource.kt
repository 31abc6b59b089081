/*
 * Declares the suspend calls the SDK's network layer offers: posting events, timings and
 * diagnostics under a session id, fetching an experience layout, the init call, a custom font
 * download and an icon address check. It mirrors RoktApi, but the request body comes before the
 * session id.
 */
package com.raltetia.network

import diagnostics.DiagnosticRequest
import events.CoreEvent
import network.model.NetworkExperienceResponse
import app.network.InitResponse
import app.network.LayoutRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Url
import network.model.timings.TimingsRequest

internal interface RoktNetworkDataSource {
    suspend fun postEvents(
        eventRequests: ArrayList<CoreEvent>,
        sessionId: String,
    )

    suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String,
    )

    suspend fun postDiagnostics(
        diagnosticRequest: DiagnosticRequest,
        sessionId: String,
    )

    /**
     * Unlike RoktApi.experience, which returns a Retrofit Response wrapper, this returns the
     * parsed body type itself.
     */
    suspend fun experience(
        layoutRequest: LayoutRequest,
        sessionId: String,
    ): NetworkExperienceResponse

    suspend fun postInitRequest(): InitResponse

    suspend fun getCustomFont(
        @Url customFontUrl: String,
    ): ResponseBody

    suspend fun getRoktIcons(
        @Url roktIconsUrl: String,
    ): Response<Void>
}
