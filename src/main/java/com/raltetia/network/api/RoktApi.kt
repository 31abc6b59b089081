/*
 * Retrofit service definition for the SDK's HTTP calls. Relative paths resolve against the
 * Retrofit base URL, while getCustomFont and getRoktIcons take a full address through @Url. The
 * four POST calls send the session id in the rokt-session-id header and pass their argument as the
 * request body.
 */
package com.raltetia.network.api

import diagnostics.DiagnosticRequest
import events.CoreEvent
import network.model.NetworkExperienceResponse
import app.network.InitResponse
import app.network.LayoutRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import network.model.timings.TimingsRequest

internal interface RoktApi {

    @POST("v2/events")
    suspend fun postEvents(
        @Header("rokt-session-id") sessionId: String,
        @Body eventRequests: List<CoreEvent>,
    )

    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header("rokt-session-id") sessionId: String,
        @Header("rokt-page-id") pageId: String,
        @Header("rokt-page-instance-guid") pageInstanceGuid: String,
        @Body timingsRequest: TimingsRequest,
    )

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header("rokt-session-id") sessionId: String,
        @Body diagnosticRequest: DiagnosticRequest
    )

    /**
     * Returning Response rather than the bare body means a non-2xx reply does not throw, so the
     * caller can read the status code and error body itself.
     */
    @POST("v1/experiences")
    suspend fun experience(
        @Header("rokt-session-id") sessionId: String,
        @Body layoutRequest: LayoutRequest
    ): Response<NetworkExperienceResponse>

    /**
     * With a plain body type, Retrofit throws HttpException on a non-2xx reply instead of
     * returning.
     */
    @GET("v1/init")
    suspend fun init(): InitResponse

    @Streaming
    @GET
    suspend fun getCustomFont(
        @Url customFontUrl: String,
    ): ResponseBody

    /**
     * A HEAD reply has no body, so Retrofit needs Void here; only the status and headers are
     * usable.
     */
    @HEAD
    suspend fun getRoktIcons(
        @Url roktIconsUrl: String,
    ): Response<Void>
}
