/*
 * Serializable bundle of optional style groups applied to a slide state trigger thumb.
 */
package network.model

import kotlinx.serialization.Serializable

/**
 * Each group defaults to null, so missing keys decode without error.
 */
@Serializable
data class SlideStateTriggerThumbStyles(
    val text: TextStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStyles? = null
)
