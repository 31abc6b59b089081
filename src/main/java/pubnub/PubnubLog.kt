package pubnub

import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * Trace of the connect and disconnect steps, under the same tag as the subscribe callback's log.
 */
class PubnubLog {

    fun write(message: String) {
        LogInstrumentation.i("CurbPubnub", message)
    }

    companion object {
        @JvmStatic
        val instance = PubnubLog()
    }
}
