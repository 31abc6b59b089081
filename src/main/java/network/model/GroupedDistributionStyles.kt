/*
 * Bundles six optional style groups, container settings among them, into one serializable model;
 * each defaults to null, so input that leaves a group out still decodes with it null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The serial name stays fixed, independent of this class's package.
@Serializable
@SerialName("com.raltetia.network.model.GroupedDistributionStyles")
data class GroupedDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null,
) {
    /**
     * Empty companion object that serves as a receiver for companion extension functions.
     */
    companion object
}
