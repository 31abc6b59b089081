/*
 * Returns a ColorStyle's darkColor value as an untyped Any? result.
 */
package app.style

internal object DarkColorExtractor : (network.model.ColorStyle) -> Any? by(
        { style : network.model.ColorStyle -> style.`darkColor` }
)
