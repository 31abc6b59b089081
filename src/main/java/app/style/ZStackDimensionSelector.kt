/*
 * Returns the dimension of a z-stack style, or null when unset.
 */
package app.style

import network.model.Size
import network.model.ZStackStyle

internal object ZStackDimensionSelector : (ZStackStyle) -> Size? {
    override fun invoke(style: ZStackStyle): Size? = style.dimension
}
