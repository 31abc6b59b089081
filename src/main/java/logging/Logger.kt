package logging

/**
 * A logger handed to the SDK classes through their constructors; they log errors with [e] and
 * plain traces with [log].
 */
interface Logger {
    fun e(tag: String, message: String)
    fun log(tag: String, message: String)
}
