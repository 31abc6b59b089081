/*
 * Groups the optional styling settings for a static icon; each one defaults to null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name below, not the Kotlin package, is the type name kotlinx serialization records
 * for this class.
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticIconStyles")
data class StaticIconStyles(
    val text: TextStylingConfig? = null,
    val dimension: Dimension? = null,
    val flexChild: FlexChildStylingConfig? = null,
    val spacing: Spacing? = null,
    val background: Background? = null,
    val border: Border? = null,
)
