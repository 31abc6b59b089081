/*
 * Immutable value pairing an image URL with its content description.
 */
package inbox

data class CTInboxImageData(
    val url: String,
    val contentDescription: String,
)
