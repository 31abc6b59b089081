/*
 * Serializable pair of optional own and wrapper bottom sheet styles; missing keys decode to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BottomSheetTransitions(
    val own: BottomSheetStyles? = null,
    val wrapper: BottomSheetWrapperStyles? = null
)
