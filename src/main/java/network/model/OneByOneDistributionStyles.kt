/*
 * Groups optional style sections for a one-by-one distribution (container, background, border,
 * dimension, flex child, spacing) for kotlinx.serialization.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every section defaults to null, so keys missing from the input decode to null.
 */
@Serializable
@SerialName("com.raltetia.network.model.OneByOneDistributionStyles")
data class OneByOneDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
)
