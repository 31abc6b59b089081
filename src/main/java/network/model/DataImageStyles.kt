/*
 * Holds optional background, border, dimension, flex-child and spacing style groups for an image.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any group still decodes.
 */
@Serializable
@SerialName("com.raltetia.network.model.DataImageStyles")
data class DataImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
)
