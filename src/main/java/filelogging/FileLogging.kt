package filelogging

import android.util.Log
import ch.qos.logback.classic.Level
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sends the app's Timber logs to logcat (through the given tree) and to rolling log files in the
 * folder that the log screen zips and shares.
 */
object FileLogging {

    /**
     * Plants [consoleTree] and a tree that writes to the files of [config]. Calling it again
     * replaces the earlier trees.
     */
    fun init(consoleTree: Timber.Tree, config: FileLogConfig) {
        Timber.uprootAll()
        Timber.plant(consoleTree)
        Timber.plant(FileTree(config))
    }

    /**
     * Appends one line per entry to `<fileName>.log`. When the file would pass maxFileSize it is
     * rolled: `<fileName>.log` becomes `<fileName>.1.log`, `.1` becomes `.2` and so on, and the
     * oldest beyond historyLength files is deleted.
     */
    private class FileTree(private val config: FileLogConfig) : Timber.Tree() {
        private val directory = File(config.logDirectory)
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

        override fun isLoggable(tag: String?, priority: Int): Boolean =
            levelOf(priority).isGreaterOrEqual(config.level)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val line = buildString {
                append(dateFormat.format(Date()))
                append(' ').append(levelOf(priority).toString().padEnd(5))
                if (tag != null) {
                    append(' ').append(tag).append(':')
                }
                append(' ').append(message).append('\n')
            }
            synchronized(this) {
                try {
                    directory.mkdirs()
                    val current = fileAt(0)
                    if (current.length() + line.length > config.maxFileSize) {
                        roll()
                    }
                    FileWriter(current, true).use { it.write(line) }
                } catch (e: Exception) {
                    // A failed write must not break the caller; the entry still went to logcat.
                    Log.w("FileLogging", "Cannot write log file", e)
                }
            }
        }

        private fun fileAt(index: Int): File =
            if (index == 0) File(directory, "${config.fileName}.log")
            else File(directory, "${config.fileName}.$index.log")

        private fun roll() {
            val last = maxOf(1, config.historyLength - 1)
            fileAt(last).delete()
            for (index in last - 1 downTo 0) {
                val file = fileAt(index)
                if (file.exists()) {
                    file.renameTo(fileAt(index + 1))
                }
            }
        }

        private fun levelOf(priority: Int): Level = when (priority) {
            Log.VERBOSE -> Level.TRACE
            Log.DEBUG -> Level.DEBUG
            Log.INFO -> Level.INFO
            Log.WARN -> Level.WARN
            else -> Level.ERROR
        }
    }
}
