/*
 * Serializable wrapper for a required list of stateless styling blocks typed by one-by-one
 * distribution styles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionElements(
    val own: List<StatelessStylingBlock<OneByOneDistributionStyles>>,
)
