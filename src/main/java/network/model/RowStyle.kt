/*
 * Bundles a row's styling as independent optional property groups, each defaulting to null, so a
 * payload may omit any group.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps the type identifier fixed even though the Kotlin package differs.
 */
@Serializable
@SerialName("com.raltetia.network.model.RowStyle")
data class RowStyle(
    val container : ContainerStylingProperties? = null,
    val background : BackgroundStylingProperties? = null,
    val border : BorderStylingProperties? = null,
    val dimension : DimensionStylingProperties? = null,
    val flexChild : FlexChildStylingProperties? = null,
    val spacing : SpacingStyles? = null
)
