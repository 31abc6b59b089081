/*
 * Passes each request down the OkHttp chain unchanged and returns the response it gets back.
 */
package com.garsatia.threeDS2.main.common.utils.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HandShakeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val response = chain.proceed(chain.request())
        response.handshake

        return response
    }
}
