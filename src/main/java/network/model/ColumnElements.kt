/*
 * Wraps the styling blocks applied to the column itself, each typed by ColumnStyle.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ColumnElements")
data class ColumnElements(
    val own: List<BasicStateStylingBlock<ColumnStyle>>,
)
