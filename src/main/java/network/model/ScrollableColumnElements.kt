/*
 * Serializable holder for the scrollable column's own styling, given as a list of basic state
 * styling blocks.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ScrollableColumnElements")
data class ScrollableColumnElements(
    val own: List<BasicStateStylingBlock<ScrollableColumnStyle>>,
) {
    companion object
}
