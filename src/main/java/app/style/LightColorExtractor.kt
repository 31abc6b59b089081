/*
 * Returns a ColorStyle's lightColor value as an untyped Any? result.
 */
package app.style

internal object LightColorExtractor : (network.model.ColorStyle) -> Any? by(
        { style : network.model.ColorStyle -> style.`lightColor` }
)
