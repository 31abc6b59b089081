package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All six style groups are optional, so an empty object decodes with every field null.
 */
@Serializable
@SerialName("com.raltetia.network.model.CreativeResponseStyles")
data class CreativeResponseStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
)
