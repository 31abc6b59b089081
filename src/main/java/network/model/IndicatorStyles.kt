/*
 * Holds optional style groups for an indicator, adding container and text groups to the ones the
 * image styles carry.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName sets the type name used to tell classes apart in polymorphic output.
 */
@Serializable
@SerialName("com.raltetia.network.model.IndicatorStyles")
data class IndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
    val text: TextStylingProperties? = null,
)
