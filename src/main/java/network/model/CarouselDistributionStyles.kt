/*
 * Holds the optional style groups for a carousel distribution as one serializable value.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object that lacks any of these keys still decodes.
 */
@Serializable
@SerialName("com.raltetia.network.model.CarouselDistributionStyles")
data class CarouselDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
