/*
 * Fans each log call out to the sinks in order. Each named method fixes an android.util.Log
 * priority and forwards the tag, message and throwable to write. The aliases (d, debug, logd,
 * logDebug and the rest) differ only in name, and the reversed-argument overloads of warn, error,
 * logError and logException map onto the same write. Calls without a tag pass null, which the
 * default sink logs through Timber's untagged tree.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's static log front. Each call is handed to every sink in [sinks], in order; the one
 * sink present from the start writes through Timber, so messages reach whatever trees the
 * application planted (the debug tree and the file log).
 */
object Logger2 {

    /** Receives every message; priority is one of android.util.Log's levels. */
    fun interface Sink {
        fun write(priority: Int, tag: String?, message: String?, error: Throwable?)
    }

    /**
     * The list is public and mutable, and a sink added to it receives messages after the Timber
     * sink. It is not synchronised, so changes must not overlap a write in progress.
     */
    val sinks: ArrayList<Sink> = arrayListOf(Sink { priority, tag, message, error ->
        val tree = if (tag != null) Timber.tag(tag) else Timber.asTree()
        // Timber.tag applies only to the next log call on this thread. A null message is written
        // as an empty string.
        tree.log(priority, error, message ?: "")
    })

    private fun write(priority: Int, tag: String?, message: String?, error: Throwable?) {
        // No sink is guarded, so if one throws, the exception leaves the log call and the sinks
        // after it get nothing.
        for (sink in sinks) {
            sink.write(priority, tag, message, error)
        }
    }

    @JvmStatic fun verbose(message: String?) = write(Log.VERBOSE, null, message, null)
    @JvmStatic fun verbose(tag: String?, message: String?) = write(Log.VERBOSE, tag, message, null)

    @JvmStatic fun d(tag: String?, message: String?) = write(Log.DEBUG, tag, message, null)
    @JvmStatic fun debug(tag: String?, message: String?) = write(Log.DEBUG, tag, message, null)
    @JvmStatic fun logd(tag: String?, message: String?) = write(Log.DEBUG, tag, message, null)
    @JvmStatic fun logDebug(tag: String?, message: String?) = write(Log.DEBUG, tag, message, null)

    @JvmStatic fun i(tag: String?, message: String?) = write(Log.INFO, tag, message, null)
    @JvmStatic fun info(tag: String?, message: String?) = write(Log.INFO, tag, message, null)
    @JvmStatic fun logInfo(tag: String?, message: String?) = write(Log.INFO, tag, message, null)
    @JvmStatic fun logTagged(tag: String?, message: String?) = write(Log.INFO, tag, message, null)
    @JvmStatic fun log(message: String?) = write(Log.INFO, null, message, null)
    @JvmStatic fun log(tag: String?, message: String?) = write(Log.INFO, tag, message, null)
    @JvmStatic fun event(message: String?) = write(Log.INFO, null, message, null)

    @JvmStatic fun w(tag: String?, message: String?) = write(Log.WARN, tag, message, null)
    @JvmStatic fun logw(tag: String?, message: String?) = write(Log.WARN, tag, message, null)
    @JvmStatic fun warn(tag: String?, message: String?) = write(Log.WARN, tag, message, null)
    @JvmStatic fun warn(tag: String?, message: String?, error: Throwable?) = write(Log.WARN, tag, message, error)
    /**
     * This is the three-argument warn above with the throwable first, so either argument order
     * reaches write with identical values.
     */
    @JvmStatic fun warn(error: Throwable?, message: String?, tag: String?) = write(Log.WARN, tag, message, error)

    @JvmStatic fun e(message: String?) = write(Log.ERROR, null, message, null)
    @JvmStatic fun e(tag: String?, message: String?) = write(Log.ERROR, tag, message, null)
    @JvmStatic fun error(tag: String?, message: String?) = write(Log.ERROR, tag, message, null)
    @JvmStatic fun error(tag: String?, message: String?, error: Throwable?) = write(Log.ERROR, tag, message, error)
    @JvmStatic fun error(error: Throwable?, message: String?, tag: String?) = write(Log.ERROR, tag, message, error)
    @JvmStatic fun logError(tag: String?, message: String?, error: Throwable?) = write(Log.ERROR, tag, message, error)
    @JvmStatic fun logError(error: Throwable?, message: String?, tag: String?) = write(Log.ERROR, tag, message, error)
    /**
     * With no tag or message given, the throwable's own message is used. A null error gives a null
     * message, which the default sink writes as an empty string.
     */
    @JvmStatic fun logException(error: Throwable?) = write(Log.ERROR, null, error?.message, error)
    @JvmStatic fun logException(tag: String?, message: String?, error: Throwable?) = write(Log.ERROR, tag, message, error)
    @JvmStatic fun logException(error: Throwable?, message: String?, tag: String?) = write(Log.ERROR, tag, message, error)
}
