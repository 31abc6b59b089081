/*
 * Reads the dimension field from a progress control style object.
 */
package app.style

internal object ProgressControlDimensionExtractor : (network.model.ProgressControlStyle) -> Any? by(
        { style : network.model.ProgressControlStyle -> style.`dimension` }
)
