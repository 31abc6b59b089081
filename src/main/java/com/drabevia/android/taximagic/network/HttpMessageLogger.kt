package com.drabevia.android.taximagic.network

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Forwards OkHttp's HTTP log lines to the app logger at error level.
 */
object HttpMessageLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Every line is logged at error level, so it still appears when logs are filtered to
        // errors only.
        logging.Logger2.e(message)
    }
}
