/*
 * Serializable holder for a list of styling blocks, each typed by StaticIconStyles.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticIconElements")
data class StaticIconElements(
    val own: List<BasicStateStylingBlock<StaticIconStyles>>,
)
