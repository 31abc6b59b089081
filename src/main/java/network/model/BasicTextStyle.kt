/*
 * Groups optional dimension, flex-child, spacing, background and text styling into one
 * serializable value; any group left out stays null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When serialized, this class is identified by the serial name below, not by its Kotlin package.
 */
@Serializable
@SerialName("com.raltetia.network.model.BasicTextStyle")
data class BasicTextStyle(
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
    val background: BackgroundStylingProperties? = null,
    val text: TextStylingProperties? = null
)
