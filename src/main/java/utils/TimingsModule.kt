package utils

import android.content.Context
import app.timer.CoroutineContextProvider

/**
 * The dispatchers the SDK's coroutines and timers run on.
 */
class TimingsModule(val context: Context) {
    val coroutineContextProvider: CoroutineContextProvider by lazy { CoroutineContextProvider() }
}
