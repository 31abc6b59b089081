package app.text

/**
 * Init settings from the offers server: an optional new request timeout, the custom fonts to
 * download (null when none are listed) and feature-flag overrides.
 */
data class InitResponse(
    val timeoutMillis: Long?,
    val fontFiles: List<FontDescriptor>?,
    val flagOverrides: Map<String, Boolean>,
)
