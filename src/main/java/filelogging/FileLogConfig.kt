package filelogging

import ch.qos.logback.classic.Level

/**
 * Where and how much [FileLogging] writes: files `<fileName>.log`, `<fileName>.1.log` ... in
 * [logDirectory], each up to [maxFileSize] bytes, [historyLength] files kept, entries below
 * [level] dropped.
 */
class FileLogConfig(
    val fileName: String,
    val logDirectory: String,
    val maxFileSize: Int,
    val historyLength: Int,
    val level: Level,
)
