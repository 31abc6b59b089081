package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Styles of the sheet's content (own) and of the sheet around it (wrapper). Neither has a default.
 */
@Serializable
@SerialName("com.raltetia.network.model.BottomSheetElements")
data class BottomSheetElements(
    @SerialName("own")
    val own: List<BasicStateStylingBlock<BottomSheetStyles>>,
    @SerialName("wrapper")
    val wrapper: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>,
)
