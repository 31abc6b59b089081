/*
 * Adds a JSON Content-Type header to every request before passing it on down the OkHttp chain.
 */
package com.garsatia.sharedtemp.utils.networking.interceptors

import androidx.annotation.Keep
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        // Add the custom headers to the request
        requestBuilder.addHeader("Content-Type", "application/json")
        // addHeader appends rather than replaces, so a Content-Type already on the request stays
        // alongside this one.
        return chain.proceed(requestBuilder.build())
    }

    @Keep
    companion object {
        val CANONICAL_NAME: String? = HeaderInterceptor::class.java.canonicalName
    }

}
