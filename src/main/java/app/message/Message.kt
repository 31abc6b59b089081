package app.message

/**
 * Message description
 */
data class Message(
    val message: String,
)
