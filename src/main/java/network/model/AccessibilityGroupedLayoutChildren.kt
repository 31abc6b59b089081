/*
 * Defines a recursive layout tree for kotlinx.serialization: each variant wraps a column, row or
 * z-stack model whose children are again this sealed type.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.AccessibilityGroupedLayoutChildren")
sealed class AccessibilityGroupedLayoutChildren {
    /**
     * Variant SerialName values are the polymorphic discriminators in encoded data, so renaming
     * one breaks decoding.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) :
        AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) :
        AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) :
        AccessibilityGroupedLayoutChildren()
}
