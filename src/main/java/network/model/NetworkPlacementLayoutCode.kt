package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a placement is shown; the wire names are the ones NetworkPlacementLayoutCodeLambda lists, in
 * the same order.
 */
@Serializable
@SerialName("com.raltetia.network.model.NetworkPlacementLayoutCode")
enum class NetworkPlacementLayoutCode {
    @SerialName("MobileSdk.LightboxLayout")
    LightboxLayout,

    @SerialName("MobileSdk.EmbeddedLayout")
    EmbeddedLayout,

    @SerialName("MobileSdk.OverlayLayout")
    OverlayLayout,

    @SerialName("MobileSdk.BottomSheetLayout")
    BottomSheetLayout,
}
