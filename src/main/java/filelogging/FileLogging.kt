package filelogging

import android.util.Log
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy
import ch.qos.logback.core.util.FileSize
import org.slf4j.LoggerFactory
import timber.log.Timber
import java.io.File

/**
 * Sends the app's Timber logs to logcat (through the given tree) and to rolling log files, which
 * the log screen and support uploads read.
 */
object FileLogging {

    private var fileTree: Timber.Tree? = null

    /**
     * Plants [consoleTree] and a tree that writes to the files of [config]. Calling it again
     * replaces the earlier trees.
     */
    fun init(consoleTree: Timber.Tree, config: FileLogConfig) {
        Timber.uprootAll()
        Timber.plant(consoleTree)
        val logger = createFileLogger(config)
        val tree = FileTree(logger)
        fileTree = tree
        Timber.plant(tree)
    }

    private fun createFileLogger(config: FileLogConfig): Logger {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        File(config.logDirectory).mkdirs()
        val basePath = File(config.logDirectory, config.fileName).absolutePath

        val appender = RollingFileAppender<ILoggingEvent>()
        appender.context = context
        appender.file = "$basePath.log"

        val rollingPolicy = FixedWindowRollingPolicy()
        rollingPolicy.context = context
        rollingPolicy.fileNamePattern = "$basePath.%i.log"
        rollingPolicy.minIndex = 1
        // The current file plus (historyLength - 1) rolled ones.
        rollingPolicy.maxIndex = maxOf(1, config.historyLength - 1)
        rollingPolicy.setParent(appender)
        rollingPolicy.start()

        val triggeringPolicy = SizeBasedTriggeringPolicy<ILoggingEvent>()
        triggeringPolicy.context = context
        triggeringPolicy.setMaxFileSize(FileSize(config.maxFileSize.toLong()))
        triggeringPolicy.start()

        val encoder = PatternLayoutEncoder()
        encoder.context = context
        encoder.pattern = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level %logger{0}: %msg%n"
        encoder.start()

        appender.rollingPolicy = rollingPolicy
        appender.triggeringPolicy = triggeringPolicy
        appender.encoder = encoder
        appender.start()

        val logger = context.getLogger(config.fileName)
        logger.detachAndStopAllAppenders()
        logger.isAdditive = false
        logger.level = config.level
        logger.addAppender(appender)
        return logger
    }

    /**
     * Writes each Timber entry to the file logger, at the logback level matching its priority.
     */
    private class FileTree(private val logger: Logger) : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val line = if (tag != null) "$tag: $message" else message
            when (priority) {
                Log.VERBOSE -> logger.trace(line, t)
                Log.DEBUG -> logger.debug(line, t)
                Log.INFO -> logger.info(line, t)
                Log.WARN -> logger.warn(line, t)
                else -> logger.error(line, t)
            }
        }

        override fun isLoggable(tag: String?, priority: Int): Boolean =
            logger.isEnabledFor(levelOf(priority))

        private fun levelOf(priority: Int): Level = when (priority) {
            Log.VERBOSE -> Level.TRACE
            Log.DEBUG -> Level.DEBUG
            Log.INFO -> Level.INFO
            Log.WARN -> Level.WARN
            else -> Level.ERROR
        }
    }
}
