/*
 * Holds a progress indicator's style groups for serialization; each group is optional and decodes
 * to null when its key is absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed here rather than taken from the Kotlin package.
 */
@Serializable
@SerialName("com.raltetia.network.model.ProgressIndicatorStyles")
data class ProgressIndicatorStyles(
    val container: ContainerStylingProperties? = null,

    val background: BackgroundStylingProperties? = null,

    val border: BorderStyle? = null,

    val dimension: DimensionStylingProperties? = null,

    val flexChild: FlexChildStylingProperties? = null,

    val spacing: SpacingStyles? = null
)
