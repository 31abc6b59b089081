package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Additional styling properties for flex child
 *
 * @property weight weight of the item in a flex row/column
 * @property order order in which a flex item should be displayed relative to other items
 * @property alignSelf alignment of self in the cross axis
 */
@Serializable
@SerialName("com.raltetia.network.model.FlexChildStylingProperties")
data class FlexChildStylingProperties(
    val weight: Float? = null,
    val order: Int? = null,
    val alignSelf: FlexAlignment? = null,
)
