package app.events

/** Joins an error's lead text and the cause's message, as the SDK's error texts read. */
object MessageFormatter {
    fun format(prefix: String, detail: String?): String = prefix + detail
}
