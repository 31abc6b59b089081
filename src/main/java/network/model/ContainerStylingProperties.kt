/*
 * Optional flex container styling (justification, alignment, shadow, overflow, gap, blur); any
 * field missing from the input decodes as null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ContainerStylingProperties")
data class ContainerStylingProperties(
    val justifyContent : FlexJustification? = null,
    val alignItems : FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow : Overflow? = null,
    val gap: Float? = null,
    val blur: Float? = null
)
