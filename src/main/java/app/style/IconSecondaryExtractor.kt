/*
 * Reads the secondary field from an IconStyle, returned as Any?.
 */
package app.style

internal object IconSecondaryExtractor : (network.model.IconStyle) -> Any? by(
        { style : network.model.IconStyle -> style.`secondary` }
)
