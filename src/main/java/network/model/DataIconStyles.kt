/*
 * Serializable model of optional style groups; each defaults to null, so encoded input that omits
 * a group still decodes, leaving that group null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The serial name stays fixed, independent of this class's package.
@Serializable
@SerialName("com.raltetia.network.model.DataIconStyles")
data class DataIconStyles(
    val text: TextStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null
) {
    /**
     * Empty, but it lets companion extension members be declared for this type.
     */
    companion object
}
