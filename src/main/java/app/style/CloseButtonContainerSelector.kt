/*
 * Returns a close button style's container, or null when the style sets none.
 */
package app.style

import network.model.CloseButtonStyles
import network.model.Container

internal object CloseButtonContainerSelector : (CloseButtonStyles) -> Container? {
    override fun invoke(style: CloseButtonStyles): Container? = style.container
}
