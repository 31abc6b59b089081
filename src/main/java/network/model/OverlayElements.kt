/*
 * Groups state styling blocks for an overlay: own holds the overlay's own styles and wrapper holds
 * its wrapper's, both required lists.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OverlayElements")
data class OverlayElements(
    @SerialName("own")
    val own: List<BasicStateStylingBlock<OverlayStyles>>,
    @SerialName("wrapper")
    val wrapper: List<BasicStateStylingBlock<OverlayWrapperStyles>>,
)
