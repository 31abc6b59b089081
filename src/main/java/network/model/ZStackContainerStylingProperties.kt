/*
 * Holds optional styling for a z-stack container; each property decodes as null when missing.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Blur is a plain Float, and nothing in this class limits its range.
 */
@Serializable
@SerialName("com.raltetia.network.model.ZStackContainerStylingProperties")
data class ZStackContainerStylingProperties(
    val justifyContent: FlexJustification? = null,
    val alignItems: FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow: Overflow? = null,
    val blur: Float? = null,
)
