package app.message

/**
 * Tag information
 */
data class Tag(
    val tag: String,
)
