/*
 * Turns a bottom-sheet UI node into a SheetStateSnapshot. The node's own element styles become the
 * offer's displayed content and positioned elements. Its wrapper styles become the snapshot's
 * items and visible items. Child nodes pass through the supplied LayoutTransform and become the
 * offer's data sources. The object holds no state between calls.
 */
package app.style

import app.collections.toPersistentList
import app.creative.OfferData
import app.creative.SheetStateSnapshot
import app.creative.StateBlock
import app.flow.LayoutTransform
import network.model.UiNode

internal object BottomSheetStateBuilder {

    fun buildBottomSheet(
        bottomSheetModel: UiNode.BottomSheet,
        transformLayoutSchemaChildren: LayoutTransform,
    ): SheetStateSnapshot {
        val node = bottomSheetModel.node
        val styles = node.styles
        // This is null when the node has no styles, no elements or no own list, and each
        // conversion below then receives null.
        val ownProps = styles?.elements?.own?.toPersistentList()
        // Own element styles are always marked visible, in both states.
        val elementStyleB = StyleConverter.mapNodeStyleLists(
            elementType = ownProps,
            filterStyle = ItemFilterZ,
            selectNormalState = ItemMapperB,
            filterPressedState = ItemMapperD,
            selectPressedState = ItemMapperF,
            filterInactiveState = OwnStyleMarginResolver,
        )?.map { pair ->
            StateBlock(
                defaultValue = pair.defaultValue.copy(isVisible = true),
                pressedValue = pair.pressedValue?.copy(isVisible = true),
            )
        }?.toPersistentList()
        // The wrapper list is read once and passed to both wrapper conversions below.
        val wrapperProps = styles?.elements?.wrapper?.toPersistentList()
        val elementStyleK = StyleConverter.mapItemStyles(
            elementType = wrapperProps,
            filterStyle = null,
            selectNormalState = null,
            filterPressedState = WrapperStyleSelectorJ4,
            selectPressedState = null,
            filterInactiveState = WrapperStyleMapper,
        )
        val elementStyleL = StyleConverter.filterItemStyles(
            elementType = wrapperProps,
            filterStyle = null,
            selectNormalState = ItemFilterT,
        )
        val elementStyleN = StyleConverter.buildFlexItemPairs(
            elementType = ownProps,
            filterStyle = ItemFilterV,
            selectNormalState = ItemFilterX,
        )
        // Children for which the transform returns null are dropped, so this list can be shorter
        // than node.children.
        val schemas = node.children.mapNotNull(transformLayoutSchemaChildren).toPersistentList()
        val offer = OfferData(
            displayedContent = elementStyleB,
            positionedElements = elementStyleN,
            variableName = null,
            isRotating = false,
            dataSources = schemas,
        )
        // isAnimated is copied from allowBackdropToClose, payment mode is left null, and the sheet
        // is always marked detectable.
        return SheetStateSnapshot(
            items = elementStyleK,
            visibleItems = elementStyleL,
            sheetPaymentMode = null,
            isAnimated = node.allowBackdropToClose,
            state = offer,
            isDetectable = true,
        )
    }
}
