package logging

/**
 * Log calls whose message is built only when the call is made, as in `info(TAG) { "..." }`; they
 * go through [Logger2] like the other log calls.
 */
inline fun info(tag: String?, message: () -> String) = Logger2.info(tag, message())

inline fun warn(tag: String?, message: () -> String) = Logger2.warn(tag, message())
