/*
 * Adds a JOSE content type header to every outgoing request before passing it on.
 */
package com.garsatia.threeDS2.main.common.utils.interceptors

import androidx.annotation.Keep
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
            .addHeader("Content-Type", "application/jose;charset=UTF-8")
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    @Keep
    companion object {
        val TAG = HeaderInterceptor::class.java.canonicalName
    }
}
