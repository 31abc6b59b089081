/*
 * Reads the primary field from an IconStyle, returned as Any?.
 */
package app.style

internal object IconPrimaryExtractor : (network.model.IconStyle) -> Any? by(
        { style : network.model.IconStyle -> style.`primary` }
)
