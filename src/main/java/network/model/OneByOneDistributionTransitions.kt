/*
 * Wraps optional OneByOneDistributionStyles under own; an empty object decodes with own left null.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OneByOneDistributionTransitions")
data class OneByOneDistributionTransitions(
    val own: OneByOneDistributionStyles? = null
)
