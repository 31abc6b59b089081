/*
 * Pairs optional container and background styling for an overlay wrapper; either part may be
 * absent and decodes as null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OverlayWrapperStyles")
data class OverlayWrapperStyles(val container: ContainerStylingProperties? = null, val background: BackgroundStylingProperties? = null)
