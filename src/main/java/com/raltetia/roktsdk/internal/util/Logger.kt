package com.raltetia.roktsdk.internal.util

import android.util.Log
import com.raltetia.roktsdk.Rokt
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Writes the SDK's messages to logcat while the host has logging turned on
 * ([Rokt.setLoggingEnabled]).
 */
@Singleton
class Logger @Inject constructor() {
    fun log(tag: String, message: String) {
        if (Rokt.isLoggingEnabled) {
            Log.d(tag, message)
        }
    }
}
