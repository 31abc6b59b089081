/*
 * Supplies the NetworkPlacementLayoutCode serializer as a function object; the file-level
 * suppression permits calling the internal createAnnotatedEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the serializer of NetworkPlacementLayoutCode, mapping each entry to its wire name.
object NetworkPlacementLayoutCodeLambda : () -> KSerializer<NetworkPlacementLayoutCode> {
    /**
     * Names pair with values() by position, so their order must match the enum's declaration
     * order; the null arrays add no entry or class annotations.
     */
    override fun invoke(): KSerializer<NetworkPlacementLayoutCode> =
        createAnnotatedEnumSerializer(
            "com.raltetia.network.model.NetworkPlacementLayoutCode",
            NetworkPlacementLayoutCode.values(),
            arrayOf(
                "MobileSdk.LightboxLayout",
                "MobileSdk.EmbeddedLayout",
                "MobileSdk.OverlayLayout",
                "MobileSdk.BottomSheetLayout"
            ),
            arrayOf(null, null, null, null),
            null
        )
}
