package app.text

/**
 * Fonts known after init: those the host gave (post-script name to file path) and those downloaded
 * from the init response (null when it listed none).
 */
data class FontSetupResult(
    val fontFilePathMap: Map<String, String>,
    val downloadedFilePathMap: Map<String, String>?,
)
