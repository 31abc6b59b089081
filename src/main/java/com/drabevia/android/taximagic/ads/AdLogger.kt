/*
 * Sends ad SDK log output to the app logger under one tag, with plain messages as debug entries
 * and errors logged together with their throwable.
 */
package com.drabevia.android.taximagic.ads

import adsdk.AdSdkLogger
import logging.Logger2.debug
import logging.Logger2.error

class AdLogger : AdSdkLogger {
    companion object {
        private const val TAG = "AdLogger"
    }

    val httpLoggingLevel: AdSdkLogger.Level = AdSdkLogger.Level.BODY

    override fun log(message: String) {
        debug(TAG, message)
    }

    override fun error(message: String, throwable: Throwable) {
        error(TAG, message, throwable)
    }
}
