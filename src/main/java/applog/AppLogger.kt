package applog

import timber.log.Timber

/**
 * App-level log calls of the Application class. Entries go through Timber, so they reach logcat
 * and the log files planted by filelogging.FileLogging.
 */
object AppLogger {

    fun logMessage(message: String) {
        Timber.i(message)
    }

    fun logError(tag: String, message: String, throwable: Throwable?) {
        Timber.tag(tag).e(throwable, message)
    }
}
