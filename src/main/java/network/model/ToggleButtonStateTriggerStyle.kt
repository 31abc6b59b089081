/*
 * Serializable bundle of optional style groups for a toggle button state trigger, with container
 * properties where the thumb styles have text.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let any group be absent from the decoded payload.
 */
@Serializable
data class ToggleButtonStateTriggerStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
)
