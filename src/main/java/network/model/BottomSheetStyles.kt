/*
 * Serializable container for a bottom sheet's optional styling groups; any group missing from the
 * payload stays null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name set here, not the Kotlin class name, is the name kotlinx.serialization records
 * for this type.
 */
@Serializable
@SerialName("com.raltetia.network.model.BottomSheetStyles")
data class BottomSheetStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
)
