/*
 * Reads the background field from a close button style object.
 */
package app.style

internal object CloseButtonBackgroundExtractor : (network.model.CloseButtonStyles) -> Any? by(
        { style : network.model.CloseButtonStyles -> style.`background` }
)
